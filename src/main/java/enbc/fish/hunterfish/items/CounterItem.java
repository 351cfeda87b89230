/*
 * Goal item of type 0 that counts hits of one kind. value holds that kind: it picks the icon drawn
 * between the text and valueLabel, and it filters onHit. load and save add value after the base
 * count and max, so a saved item restores both its filter and its icon.
 */
package enbc.fish.hunterfish.items;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class CounterItem extends Item {
    private Frame middle;
    /**
     * The kind to match; load resets any value outside 0..13 to 0.
     */
    private int value;

    public CounterItem(GameWorld world) {
        super(world);
        this.type = 0;
        this.label = world.loadLevelSprite(1);
        this.valueLabel = world.loadLevelSprite(1);
    }

    public CounterItem(GameWorld world, int redeemMax, int kind) {
        this(world);
        // The same kind selects the icon and, through value, the hits that count.
        this.middle = createIcon(world, kind);
        this.value = kind;
        this.max = redeemMax;
    }

    @Override
    public final void layout() {
        // The icon and value label each start 4 past the previous piece's right edge. The width
        // reaches the value label's right edge; the height is the taller of label and icon.
        this.label.setText(new StringBuilder(String.valueOf(UiResources.getString(16))).append(this.max).toString());
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        Layout.place(this.middle, 0.0f, 0.5f, this.label.getScaledWidth(1.0f) + 4.0f, 0.0f);
        Layout.place(this.valueLabel, 0.0f, 0.5f, this.middle.getXAt(1.0f) + 4.0f, 0.0f);
        this.height = Math.max(this.label.getHeight(), this.middle.getHeight());
        this.width = this.valueLabel.getXAt(1.0f);
        this.center = this.height * 0.5f;
    }

    @Override
    public final void onHit(int hitKind) {
        // Only matching hits count. With value 4, onHit(4) adds one and onHit(5) changes nothing.
        if (hitKind == this.value) {
            this.count++;
            this.group.markReady();
        }
    }

    @Override
    public final void load(GameWorld world, ArrayList source) {
        super.load(world, source);
        // This is read after super.load has removed count and max, so the list must hold count,
        // max and kind in that order, as save writes them.
        this.value = Integer.parseInt((String) source.remove(0));
        if (this.value < 0 || this.value > 13) {
            this.value = 0;
        }
        // The icon is rebuilt from the loaded kind, so an icon from the constructor is replaced.
        this.middle = createIcon(world, this.value);
    }

    @Override
    public final void save(ArrayList sink) {
        super.save(sink);
        // Appended after the base fields so that load reads them back in the same order.
        sink.add(Integer.toString(this.value));
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
        this.middle.draw(gl);
        this.valueLabel.draw(gl);
    }
}

/*
 * Goal item of type 2 that counts matches of one index in 0..3. Its text comes from
 * StateUtil.label(index, max) and is computed once, in the constructor or in load; layout only
 * reads it. The constructor fixes max at 1. After load, max is the saved value.
 */
package enbc.fish.hunterfish.items;

import enbc.fish.data.StateUtil;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class HintItem extends Item {
    private int index;
    private String text;

    public HintItem(GameWorld world) {
        super(world);
        this.type = 2;
        this.label = world.loadLevelSprite(1);
    }

    public HintItem(GameWorld world, int hintKind) {
        this(world);
        this.max = 1;
        this.index = hintKind;
        // The text is cached here. layout reuses it, so a later change to index or max would not
        // show until it is recomputed.
        this.text = StateUtil.label(this.index, this.max);
    }

    @Override
    public final void layout() {
        this.label.setText(new StringBuilder(String.valueOf(UiResources.getString(17)))
                .append(this.max).append(" ").append(this.text).toString());
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        this.width = this.label.getWidth();
        this.height = this.label.getHeight();
        this.center = this.height * 0.5f;
    }

    @Override
    public final void load(GameWorld world, ArrayList source) {
        super.load(world, source);
        // This follows the base count and max. Out-of-range indexes become 0, and the text is
        // rebuilt with the loaded max.
        this.index = Integer.parseInt((String) source.remove(0));
        if (this.index < 0 || this.index > 3) {
            this.index = 0;
        }
        this.text = StateUtil.label(this.index, this.max);
    }

    @Override
    public final void save(ArrayList sink) {
        super.save(sink);
        sink.add(Integer.toString(this.index));
    }

    @Override
    public final void onMatch(int idx) {
        // Only an equal index counts. With index 2, onMatch(2) adds one and marks the group ready,
        // and onMatch(1) is ignored.
        if (idx == this.index) {
            this.count++;
            this.group.markReady();
        }
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
    }
}

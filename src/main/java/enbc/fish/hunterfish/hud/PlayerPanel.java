/*
 * Draws a player panel made of an item icon (root), a text frame, a ScoreHud and one LabeledButton
 * (gauge). update copies a Snapshot into these pieces and marks the panel dirty. It rebuilds the
 * icon only when the item kind changes. layout puts the frame and gauge at fixed offsets and then
 * places the HUD relative to the gauge. drawPanel draws the icon first, so the frame, HUD and
 * gauge are drawn over it.
 */
package enbc.fish.hunterfish.hud;

import enbc.fish.data.Snapshot;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.widget.ButtonGroup;
import enbc.fish.engine.widget.ButtonGroupListener;
import enbc.fish.view.sprite.TextSprite;
import enbc.fish.hunterfish.GameWorld;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class PlayerPanel extends BasePanel {
    private TextSprite frame;

    /**
     * Starts at 0 to match the icon built in the constructor, so a first update with kind 0 reuses
     * that icon.
     */
    private int currentIndex;
    private ScoreHud hud;
    private LabeledButton gauge;

    public PlayerPanel(GameWorld world, ButtonGroupListener listener) {
        super(world);
        this.frame = world.loadLevelSprite(8);
        this.frame.setAnchor(0.5f, 1.0f);
        this.currentIndex = 0;
        this.root = createItemIcon(0);
        this.hud = new ScoreHud(world);
        this.gauge = createLabeledButton(UiResources.getString(9), true, false, 5);
        ArrayList children = new ArrayList<>();
        children.add(this.gauge);
        // The group holds only the gauge, so it is the only button of this panel that reaches the
        // listener.
        this.list = new ButtonGroup(children, listener);
    }

    @Override
    public final void markDirty() {
        // Marks the frame sprite as well as the panel.
        this.frame.markDirty();
        super.markDirty();
    }

    public final void update(Snapshot snapshot, int itemKind) {
        // The icon is rebuilt only on a change of kind. For example, with current 0, update(s, 3)
        // creates icon 3, and later calls with 3 reuse it.
        if (this.currentIndex != itemKind) {
            this.currentIndex = itemKind;
            this.root = createItemIcon(itemKind);
        }
        this.frame.setText(snapshot.label);
        this.hud.setValue(snapshot.score);
        this.gauge.setValue(snapshot.value * 1);
        // An empty snapshot only disables the gauge and keeps its last label. A non-empty one
        // re-enables it and resets the label to string 28.
        if (snapshot.isEmpty()) {
            this.gauge.setEnabled(false);
        } else {
            this.gauge.setEnabled(true);
            this.gauge.setLabel(UiResources.getString(28));
        }
        this.dirty = true;
    }

    @Override
    protected final void drawPanel(GL10 gl) {
        this.root.draw(gl);
        this.frame.draw(gl);
        this.hud.draw(gl);
        this.gauge.draw(gl);
    }

    @Override
    protected final void layout() {
        computeAngle();
        // The HUD is laid out first so that its size is settled before Layout.place positions it.
        this.hud.layout();
        TextSprite textSprite = this.frame;
        ScoreHud scoreHud = this.hud;
        LabeledButton labeledButton = this.gauge;
        textSprite.setPosition(108.0f, -90.0f);
        Layout.place(labeledButton, 0.5f, 0.0f, 108.0f, -275.0f);
        // The HUD's (0,0) anchor goes 9 past the gauge's x at 0 and 8 past its y at 1, so the HUD
        // follows the gauge if the gauge's placement changes.
        Layout.place(scoreHud, 0.0f, 0.0f, 9.0f + labeledButton.getXAt(0.0f), labeledButton.getYAt(1.0f) + 8.0f);
    }
}

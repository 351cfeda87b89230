/*
 * Goal item of type 1 whose text is string 17, then max, then string 18. It makes progress through
 * addScore, which adds any delta to count and marks the owning group ready. Completion follows
 * Item.isComplete.
 */
package enbc.fish.hunterfish.items;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;

import javax.microedition.khronos.opengles.GL10;

public final class CountItem extends Item {
    public CountItem(GameWorld world) {
        super(world);
        this.type = 1;
        this.label = world.loadLevelSprite(1);
    }

    /**
     * redeemMax becomes the target that count must reach.
     */
    public CountItem(GameWorld world, int redeemMax) {
        this(world);
        this.max = redeemMax;
    }

    @Override
    public final void layout() {
        this.label.setText(new StringBuilder(String.valueOf(UiResources.getString(17)))
                .append(this.max).append(UiResources.getString(18)).toString());
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        this.width = this.label.getWidth();
        this.height = this.label.getHeight();
        this.center = this.height * 0.5f;
    }

    @Override
    public final void addScore(int delta) {
        // With max 10 and count 7, addScore(5) gives 12. isComplete is then true, and refreshCount
        // shows "10 / 10".
        this.count += delta;
        this.group.markReady();
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
    }
}

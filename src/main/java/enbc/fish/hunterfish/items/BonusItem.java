/*
 * Goal item of type 5 whose text is string 17, then max, then string 19. Each onActivate adds one
 * to count and marks the owning group ready. The group must be linked through setGroup before
 * onActivate is called, or the group reference is null.
 */
package enbc.fish.hunterfish.items;

import enbc.fish.engine.graphics.Layout;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.hud.UiResources;

import javax.microedition.khronos.opengles.GL10;

public final class BonusItem extends Item {
    public BonusItem(GameWorld world) {
        super(world);
        this.type = 5;
        this.label = world.loadLevelSprite(1);
    }

    /**
     * The byte argument is ignored. This overload only sets the target to 1, so a single
     * activation completes the item.
     */
    public BonusItem(GameWorld world, byte unused) {
        this(world);
        this.max = 1;
    }

    @Override
    public final void layout() {
        this.label.setText(new StringBuilder(String.valueOf(UiResources.getString(17)))
                .append(this.max).append(UiResources.getString(19)).toString());
        Layout.place(this.label, 0.0f, 0.5f, 0.0f, 0.0f);
        this.width = this.label.getWidth();
        this.height = this.label.getHeight();
        this.center = this.height * 0.5f;
    }

    @Override
    public final void onActivate() {
        this.count++;
        this.group.markReady();
    }

    @Override
    protected final void drawContent(GL10 gl) {
        this.label.draw(gl);
    }
}

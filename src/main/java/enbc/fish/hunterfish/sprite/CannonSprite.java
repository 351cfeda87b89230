package enbc.fish.hunterfish.sprite;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pending-coins panel at the top centre: shown on entering play while coins are pending (from a
 * combo or a purchase); it holds every touch, and a tap releases it, which pays the coins out for
 * exactly one frame. Panel frame 632 is a chosen index.
 */
public final class CannonSprite extends Canvas {
    private final Frame panel, coin;
    private final NumberBar label;
    private boolean shown, released, firing;

    public CannonSprite(GameWorld world) {
        panel = world.loadFrame(632);
        coin = world.loadCenteredFrame(554);
        label = NumberBar.create(world.getFrameInfo(393));
        label.setPivot(0.0f, 0.5f);
        width = panel.getWidth();
        height = panel.getHeight();
        coin.setPosition(width * 0.35f, height * 0.5f);
        label.setPosition(width * 0.35f + coin.getWidth() * 0.5f + 6.0f, height * 0.5f);
    }

    /** Closed and empty. */
    public final void init() {
        init(0);
        shown = false;
    }

    public final void init(int value) {
        label.setValue(value);
        released = false;
        firing = false;
    }

    public final void start() {
        shown = true;
    }

    public final void release() {
        released = true;
    }

    public final void update(GameWorld world) {
        firing = released;
        if (released) {
            released = false;
            shown = false;
        }
    }

    /** True while the panel is up. */
    public final boolean isHidden() {
        return shown;
    }

    public final boolean isFiring() {
        return firing;
    }

    public final float getFireX(float f) {
        return getLeft(f);
    }

    public final float getFireY(float f) {
        return getTop(f);
    }

    @Override
    protected void drawContent(GL10 gl) {
        panel.draw(gl);
        coin.draw(gl);
        label.draw(gl);
    }
}

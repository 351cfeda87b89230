package enbc.fish.hunterfish.stage;

import enbc.fish.engine.display.Canvas;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.view.GameView;

import javax.microedition.khronos.opengles.GL10;

/**
 * A stage's background layer, placed with its bottom left corner at the screen's: updated each
 * frame and on scroll, drawn through the canvas transform unless its alpha is 0.
 */
public abstract class Layer extends Canvas {
    protected Layer(final GameWorld world) {
        world.drawAtOrigin(this);
    }

    public abstract void update(GameView view);

    public abstract void update(GameView view, float scrollX);

    public abstract void reset();

    @Override
    protected abstract void drawContent(GL10 gl);

    @Override
    public void draw(final GL10 gl) {
        if (this.alpha > 0.0f) {
            super.draw(gl);
        }
    }

    public final void setAlpha(final float alpha) {
        this.alpha = alpha;
    }

    /** Converts a world x into this layer's local x. */
    public final float toLayerSpace(final float worldX) {
        return this.toLocalX(worldX);
    }
}

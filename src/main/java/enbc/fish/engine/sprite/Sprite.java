package enbc.fish.engine.sprite;

import enbc.fish.engine.display.Canvas;

/**
 * Pooled world object: taken from a pool, reset, moved by its owner and released again. Its heading
 * is angle, in degrees.
 */
public abstract class Sprite extends Canvas {
    public float angle;

    /** Back to the start state before reuse. */
    public void reset() {
    }

    /** Returned to its pool. */
    public void release() {
    }

    public void clearStartTime() {
    }

    /** Plays again from the start. */
    public void replay() {
    }
}

package enbc.fish.hunterfish.actor;

import javax.microedition.khronos.opengles.GL10;

/**
 * A shape that travels along a path at its own speed; progress is the distance covered so far.
 */
public abstract class MovingActor implements HitShape {
    public float x;
    public float y;
    /** Heading in degrees, as the path reports it. */
    public float angle;
    public float alpha = 1.0f;
    protected float progress;
    private float speed;

    @Override
    public final float getDistance() {
        return this.progress;
    }

    @Override
    public final void setPosition(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void setAngle(final float angle) {
        this.angle = angle;
    }

    /**
     * The overrun past the path end is not used: the shape stays at the end point.
     */
    @Override
    public final void setSize(final float size) {
    }

    public final float getSpeed() {
        return this.speed;
    }

    public void setSpeed(final float speed) {
        this.speed = speed;
    }

    public abstract void reset();

    public abstract void draw(GL10 gl);
}

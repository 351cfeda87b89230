package enbc.fish.hunterfish.scene;

import enbc.fish.geom.transform.Transform2D;
import enbc.fish.hunterfish.actor.Actor;

/**
 * Rectangular region placed by a 2D transform, with a fixed margin on both
 * sides of its axis; tests whether an actor lies inside it.
 */
public final class TargetBounds extends Transform2D {

    /**
     * Half-width of the region beside its axis.
     */
    private float margin;
    /**
     * Length of the region, set by {@link #setBounds}.
     */
    private float lastY;
    public TargetBounds() {
        this.margin = 10.0f;
    }

    /**
     * Whether the actor, widened by its radius, lies inside the region.
     */
    public final boolean contains(final Actor lightningBolt) {
        final float[] local = toLocal(lightningBolt.x, lightningBolt.y);
        final float radius = lightningBolt.getRadius();
        // Across the axis the actor must lie within margin plus radius on either side, for example
        // ±15 for radius 5. Along the axis it must lie from -radius to length plus radius.
        return !(local[0] < -this.margin - radius) && !(local[0] > this.margin + radius) && !(local[1] < -radius) && !(local[1] > radius + this.lastY);
    }

    /**
     * Places the region at the given position and angle with the given
     * length.
     */
    public final void setBounds(final float x, final float y, final float angle, final float length) {
        this.setMatrix(2.0f * this.margin, length, this.margin, 0.0f);
        this.makeIdentity();
        this.renderRot(angle);
        this.translate(x, y);
        // contains uses this as the far end of the region.
        this.lastY = length;
    }

}

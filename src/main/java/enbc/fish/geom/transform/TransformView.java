package enbc.fish.geom.transform;

/**
 * Read-only view of a placed 2-D box, used for hit tests.
 */
public interface TransformView {
    /** The point (x, y) in the local space of the box; the array is shared. */
    float[] toLocal(float x, float y);

    /** Whether a circle at (x, y) with radius r touches the box. */
    boolean overlaps(float x, float y, float r);
}

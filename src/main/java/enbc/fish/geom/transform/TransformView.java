package enbc.fish.geom.transform;

/**
 * Read-only view of a placed 2-D box, used for hit tests.
 */
public interface TransformView {
    /** Whether a circle at (x, y) with radius r touches the box. */
    boolean overlaps(float x, float y, float r);
}

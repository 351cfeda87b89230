package enbc.fish.engine.math;

/**
 * Circle tests: true when the two points are closer than r.
 */
public final class CollisionMath {
    private CollisionMath() {
    }

    public static boolean overlaps(float x0, float y0, float x1, float y1, float r) {
        final float dx = x1 - x0;
        final float dy = y1 - y0;
        return dx * dx + dy * dy < r * r;
    }

    public static boolean withinRange(float x0, float y0, float x1, float y1, float r) {
        return overlaps(x0, y0, x1, y1, r);
    }
}

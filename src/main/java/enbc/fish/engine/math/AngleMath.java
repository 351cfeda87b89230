package enbc.fish.engine.math;

/**
 * Angle helpers for steering. angleBetween is in radians, in the convention of
 * MathUtil.angleOf: heading in degrees = 90 + its value in degrees.
 */
public final class AngleMath {
    private AngleMath() {
    }

    /** Angle of the direction from (x1, y1) towards (x0, y0). */
    public static float angleBetween(float x0, float y0, float x1, float y1) {
        return (float) Math.atan2(x1 - x0, y0 - y1);
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        final float dx = x1 - x0;
        final float dy = y1 - y0;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Brings an angle in degrees into [-180, 180). */
    public static float normalizeAngle(float a) {
        a = (a + 180.0f) % 360.0f;
        if (a < 0) {
            a += 360.0f;
        }
        return a - 180.0f;
    }
}

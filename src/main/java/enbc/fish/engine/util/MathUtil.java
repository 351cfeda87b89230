package enbc.fish.engine.util;

import java.util.Random;

/**
 * Static math and random helpers. Angles from angleOf are in radians, measured so that the unit
 * direction of (dx, dy) is (-sin a, cos a).
 */
public final class MathUtil {
    private static final Random random = new Random();

    private MathUtil() {
    }

    /** Angle of the vector (dx, dy) of length len; 0 when the length is 0. */
    public static float angleOf(float dx, float dy, float len) {
        return len == 0 ? 0 : (float) Math.atan2(-dx, dy);
    }

    /** True with probability p. */
    public static boolean chance(float p) {
        return random.nextFloat() < p;
    }

    /** Clamps v to [-limit, limit]. */
    public static float clamp(float v, float limit) {
        return v > limit ? limit : v < -limit ? -limit : v;
    }

    public static boolean nextBoolean() {
        return random.nextBoolean();
    }

    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    /** Uniform value in [a, b). */
    public static float randomRange(float a, float b) {
        return a + random.nextFloat() * (b - a);
    }

    public static float range(float a, float b) {
        return randomRange(a, b);
    }
}

package enbc.fish.engine.util;

/**
 * Weighting curves.
 */
public final class Curves {
    private Curves() {
    }

    /** Rising curve that flattens towards 1: 0 gives 0, 1 gives 0.5, 3 gives 0.75. */
    public static float weight(float x) {
        return x / (1.0f + x);
    }
}

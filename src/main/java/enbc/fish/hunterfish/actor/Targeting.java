package enbc.fish.hunterfish.actor;

/**
 * Which fish a lure may draw: only ordinary fish (category 0); special fish ignore it.
 */
public final class Targeting {
    public static boolean isTargetable(final int category) {
        return category == 0;
    }
}

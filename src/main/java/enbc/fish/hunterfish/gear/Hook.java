package enbc.fish.hunterfish.gear;

/**
 * The gear a shot carries; the shot only keeps a reference to it.
 */
public class Hook {
}

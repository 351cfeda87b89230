package enbc.fish.audio.sound;

/**
 * Called first at start-up. SoundManager keeps every loaded sound itself, so nothing is cached
 * here and flush has nothing to drop.
 */
public final class SoundCache {
	public static void flush() {
	}
}

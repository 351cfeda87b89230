package enbc.fish.engine;

/**
 * Work for the background loader: load() runs on a worker thread.
 */
public interface Drawable {
	void load();
}

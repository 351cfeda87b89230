package enbc.fish.engine;

/**
 * Background loader: each start or restart runs the target's load() once on a worker thread.
 */
public class Animator {
	private final Drawable target;
	private Thread worker;

	public Animator(Drawable target) {
		this.target = target;
	}

	public void start() {
		restart();
	}

	/** Waits for a running load to end, then starts the next one. */
	public synchronized void restart() {
		stop();
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				target.load();
			}
		}, "loader");
		worker.start();
	}

	/** Waits for a running load to end. */
	public synchronized void stop() {
		if (worker != null) {
			try {
				worker.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			worker = null;
		}
	}
}

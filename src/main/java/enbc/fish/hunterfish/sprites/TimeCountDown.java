/*
 * Accumulates the time passed to update against the duration given to start; isExpired is true
 * once the total reaches it.
 */
package enbc.fish.hunterfish.sprites;

public final class TimeCountDown {
	private long duration;
	private long elapsed;

	public final void start(long dur) {
		elapsed = 0L;
		duration = dur;
	}

	public final boolean isExpired() {
		return elapsed >= duration;
	}

	public final void update(long dt) {
		System.out.println("TimeCountDown.update():" + dt);
		elapsed = elapsed + dt;
	}
}

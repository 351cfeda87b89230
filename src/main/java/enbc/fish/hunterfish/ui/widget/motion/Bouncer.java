package enbc.fish.hunterfish.ui.widget.motion;

/**
 * An offset that slides between distance and 0: restart() moves it in to 0 (peaked), reset() moves
 * it out to distance again (settled).
 */
public final class Bouncer {
	/** Time units a full slide takes (chosen). */
	private static final float SLIDE_TIME = 8;
	private final float distance;
	private float offset;
	private float target;

	public Bouncer(float distance) {
		this.distance = distance;
		offset = target = distance;
	}

	public void restart() {
		offset = distance;
		target = 0;
	}

	public void reset() {
		offset = 0;
		target = distance;
	}

	public void step(float delta) {
		float d = distance / SLIDE_TIME * delta;
		offset = offset < target ? Math.min(offset + d, target) : Math.max(offset - d, target);
	}

	public boolean isPeaked() {
		return target == 0 && offset == 0;
	}

	public boolean isSettled() {
		return target == distance && offset == distance;
	}

	public float getOffset() {
		return offset;
	}
}

package enbc.fish.hunterfish.screen.anim.tween;

import enbc.fish.engine.display.Canvas;

/**
 * A timed animation step: after start(), advance() runs it for its duration and apply() sets its
 * effect on a canvas for the current progress.
 */
public abstract class Easing {
	private final float duration;
	private float time;

	public Easing(float duration) {
		this.duration = duration;
	}

	public void start() {
		time = 0;
	}

	public void advance(float delta) {
		time += delta;
	}

	public final boolean isDone() {
		return time >= duration;
	}

	/** 0 to 1. */
	public final float progress() {
		return isDone() ? 1 : time / duration;
	}

	public abstract void apply(Canvas target);
}

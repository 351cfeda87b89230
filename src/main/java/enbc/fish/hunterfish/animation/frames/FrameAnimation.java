package enbc.fish.hunterfish.animation.frames;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.screen.anim.tween.Easing;

import java.util.ArrayList;

/**
 * Runs its steps together on one frame, in the order they were added.
 */
public final class FrameAnimation {
	private final Frame frame;
	private final ArrayList<Easing> steps = new ArrayList<Easing>();

	public FrameAnimation(Frame frame) {
		this.frame = frame;
	}

	public void add(Easing step) {
		steps.add(step);
	}

	public void start() {
		for (Easing step : steps) {
			step.start();
			step.apply(frame);
		}
	}

	public void advance(float delta) {
		for (Easing step : steps) {
			step.advance(delta);
			step.apply(frame);
		}
	}

	/** Progress of the slowest step, 0 to 1. */
	public float progress() {
		float p = 1;
		for (Easing step : steps) {
			p = Math.min(p, step.progress());
		}
		return p;
	}

	public boolean isDone() {
		return progress() >= 1;
	}
}

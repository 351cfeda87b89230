/*
 * Plays easing steps on one frame in turn: start rewinds to the first step, and advance drives
 * only the current step, starting the next once it reports done. With no steps, the sequence is
 * done straight away.
 */
package enbc.fish.hunterfish.animation.frames;

import enbc.fish.engine.display.frame.Frame;
import enbc.fish.hunterfish.screen.anim.tween.Easing;

import java.util.ArrayList;

/**
 * Runs its steps one after another on a frame.
 */
public final class FrameSequence {
	private Frame frame;
	private final ArrayList<Easing> steps = new ArrayList<Easing>();
	private int current;

	public FrameSequence(Frame frame) {
		this.frame = frame;
	}

	public void add(Easing step) {
		steps.add(step);
	}

	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	public void start() {
		current = 0;
		begin();
	}

	private void begin() {
		if (current < steps.size()) {
			steps.get(current).start();
			steps.get(current).apply(frame);
		}
	}

	public void advance(float delta) {
		if (isDone()) {
			return;
		}
		Easing step = steps.get(current);
		step.advance(delta);
		step.apply(frame);
		if (step.isDone()) {
			// The finished step has already applied its end value; begin then starts the next step
			// and applies its opening state.
			current++;
			begin();
		}
	}

	public boolean isDone() {
		return current >= steps.size();
	}
}

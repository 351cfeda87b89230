package enbc.fish.hunterfish.animation.frames.effects;

import enbc.fish.engine.display.Canvas;
import enbc.fish.hunterfish.screen.anim.tween.Easing;

/**
 * One soft throb: the scale swells by a tenth and back over the duration.
 */
public final class PulseEffect extends Easing {
	public PulseEffect(int duration) {
		super(duration);
	}

	@Override
	public void apply(Canvas target) {
		target.setScale(1 + 0.1f * (float) Math.sin(progress() * Math.PI));
	}
}

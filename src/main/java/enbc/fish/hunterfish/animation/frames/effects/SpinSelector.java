package enbc.fish.hunterfish.animation.frames.effects;

import enbc.fish.engine.display.Canvas;
import enbc.fish.hunterfish.screen.anim.tween.Easing;
import enbc.fish.hunterfish.ui.widget.motion.Placeable;

/**
 * Puts the frame at the point it was given (the picked slot).
 */
public final class SpinSelector extends Easing implements Placeable {
	private float x, y;

	public SpinSelector() {
		super(0);
	}

	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void apply(Canvas target) {
		target.setPosition(x, y);
	}
}

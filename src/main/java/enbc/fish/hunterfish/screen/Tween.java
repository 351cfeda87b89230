/*
 * Easing step that moves a Canvas's y between two values while rotation goes from 0 to 1 and scale
 * from 0.3 to 1.0, all linear in progress(). The 20 goes to the Easing constructor.
 */
package enbc.fish.hunterfish.screen;

import enbc.fish.engine.display.Canvas;
import enbc.fish.hunterfish.screen.anim.tween.Easing;

public final class Tween extends Easing {
	private float from;
	private float to;
	private float fromRotation;
	private float toRotation;
	private float fromScale;
	private float toScale;

	public Tween() {
		super(20);
	}

	public final void setRange(float start, float finish) {
		from = start;
		to = finish;
		fromRotation = 0;
		toRotation = 1;
		fromScale = 0.3f;
		toScale = 1.0f;
	}

	@Override
	public final void apply(Canvas target) {
		// For example, setRange(0, 100) at progress 0.5 gives y 50, rotation 0.5 and scale 0.65.
		float progress = progress();
		target.y = from + (to - from) * progress;
		target.rotation = fromRotation + (toRotation - fromRotation) * progress;
		target.setScale(fromScale + (toScale - fromScale) * progress);
	}
}

package enbc.fish.hunterfish.display.sprite.base;

import enbc.fish.engine.display.Canvas;
import enbc.fish.hunterfish.display.sprite.Tintable;
import enbc.fish.hunterfish.screen.anim.tween.Easing;

/**
 * Scales its frame from one size to another over the duration, then lets render place it.
 */
public abstract class BaseSprite extends Easing implements Tintable {
	private final float from;
	private final float to;
	private Canvas frame;

	public BaseSprite(float from, float to, float duration) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public final Canvas getFrame() {
		return frame;
	}

	@Override
	public void apply(Canvas target) {
		frame = target;
		target.setScale(from + (to - from) * progress());
		render(target);
	}
}

package enbc.fish.hunterfish.sprites;

import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * A part that slides out of sight below its place (retract) and back in (activate). The slide
 * starts at speed and gains accel per time unit; animationState is 0 in place, 1 leaving, 2 gone
 * and 3 coming back. anchor is 1 while offsetY applies.
 */
public abstract class SwingBase {
	private static final float DEPTH = 120.0f;
	public float positionX;
	public float positionY;
	public float positionZ;
	public float offsetY;
	public int anchor;
	/** Drawn rotation, degrees. */
	public float rotation;
	/** Aim in degrees; activate takes it as the rotation. */
	public float angle;
	public int animationState;
	private final float speed;
	private final float accel;
	private float velocity;

	protected SwingBase(final float speed, final float accel) {
		this.speed = speed;
		this.accel = accel;
	}

	public void update(final GameWorld world) {
		final float dt = world.getDelta();
		if (this.animationState == 1 || this.animationState == 3) {
			this.velocity += this.accel * dt;
			final float step = this.velocity * dt;
			if (this.animationState == 1) {
				this.offsetY -= step;
				if (this.offsetY <= -DEPTH) {
					this.offsetY = -DEPTH;
					this.animationState = 2;
				}
			} else {
				this.offsetY += step;
				if (this.offsetY >= 0.0f) {
					this.offsetY = 0.0f;
					this.animationState = 0;
					this.anchor = 0;
				}
			}
		}
		step(world);
	}

	protected abstract void step(GameWorld world);

	public abstract void draw(GL10 gl);

	public void reset() {
		this.offsetY = 0.0f;
		this.anchor = 0;
		this.animationState = 0;
	}

	public final void retract() {
		this.anchor = 1;
		this.animationState = 1;
		this.velocity = this.speed;
	}

	/** Comes back from below, aimed at angle. */
	public final void activate() {
		this.rotation = this.angle;
		this.offsetY = -DEPTH;
		this.anchor = 1;
		this.animationState = 3;
		this.velocity = this.speed;
	}

	public final boolean isDone() {
		return this.animationState == 2;
	}
}

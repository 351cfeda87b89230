/*
 * Runs one hooked fish through a state machine driven by the world's frame delta. It moves along a
 * LinePath (state 0), then steps through the scale frames (1), then counts struggleTimer down (2),
 * then fades alpha (3), and finally reports capture (4). draw picks a rendering per state from the
 * shared SizedFishSprites. reset must run before each reuse because it restores alpha, state and
 * the twelve-unit countdown, and setup supplies size, kind and speed.
 */
package enbc.fish.hunterfish.sprites;

import android.util.FloatMath;

import enbc.fish.view.GameView;
import enbc.fish.view.Updatable;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.MovingActor;
import enbc.fish.hunterfish.gear.Hook;
import enbc.fish.hunterfish.path.LinePath;
import enbc.fish.physics.collision.check.Collider;
import enbc.fish.physics.shape.Trajectory;

import javax.microedition.khronos.opengles.GL10;

public class HookedFish extends MovingActor implements Updatable {
	/**
	 * Scale multipliers indexed by frameIndex in states 1 to 3; they overshoot to 1.2 and settle
	 * at 1.0, the last entry, which stays once frameTime is clamped.
	 */
	private static final float[] frameScales = {
		0.3f, 0.55f, 0.8f, 1.05f, 1.2f, 0.9f, 1.0f
	};
	/**
	 * Equals 6, the last valid index, so floor(frameTime) can never index past frameScales.
	 */
	private static final float maxFrame = frameScales.length - 1;

	public int state;
	public int fishKind;
	public float size;
	public float halfSize;
	public float pullSpeed;
	private float reelOffset;
	// Scale frame index and timer
	private int frameIndex;
	private float frameTime;
	// Countdown timer (starts at 12)
	public float struggleTimer;
	public int captureCount;
	// Shape for hit detection
	private Trajectory trajectory;
	private LinePath hitBox;
	protected Hook hook;
	private SizedFishSprites renderer;

	public HookedFish(SizedFishSprites r, Hook hook) {
		state = 0;
		trajectory = new Trajectory();
		renderer = r;
		hitBox = new LinePath();
		this.hook = hook;
	}

	/** Start moving along the given segment. */
	public final void attachToRegion(float startX, float startY, float endX, float endY) {
		super.progress = 15.0f;
		hitBox.setSegment(startX, startY, endX, endY);
		hitBox.pushStart(this);
	}

	/**
	 * Sets size, halfSize, fishKind, speed and reelOffset.
	 */
	public final void setup(float fishSize, int kind, float speed, float pullSpd) {
		size = fishSize;
		halfSize = 0.5f * fishSize;
		fishKind = kind;
		super.setSpeed(speed);
		reelOffset = pullSpd;
	}

	@Override
	public final void update(GameView scene) {
		update((GameWorld) scene);
	}

	/**
	 * Advance the state machine.
	 * State 0: moving along the path.
	 * State 1: stepping through the scale frames.
	 * State 2: countdown timer.
	 * State 3: alpha fading.
	 */
	public final void update(GameWorld world) {
		float dt = world.getDelta();
		float value;

		switch (state) {
		case 0:
			// Move along the path
			value = progress + dt * getSpeed();
			progress = value;
			// Once fillPath returns true the fish leaves the path and restarts the scale animation
			// at frame 0.
			if (hitBox.fillPath(this)) {
				state = 1;
				frameIndex = 0;
				frameTime = 0.0f;
				Hook hook = this.hook;
				int kind = fishKind;
			}
			break;

		case 1:
			// Step through the scale frames
			value = frameTime + world.getDelta();
			// Example: frameTime 5.8 plus delta 0.5 gives 6.3 > 6, so it clamps to 6 (scale 1.0)
			// and the trajectory is started at the fish's x, y with speed halfSize before the
			// switch to state 2.
			if (value > maxFrame) {
				value = maxFrame;
				trajectory.reset();
				trajectory.setStart(x, y);
				trajectory.setSpeed(halfSize);
				state = 2;
			}
			frameTime = value;
			frameIndex = (int) FloatMath.floor(frameTime);
			break;

		case 2:
			// The countdown starts at 12 from reset; startPulling can skip straight to the fade
			// without waiting for it.
			struggleTimer -= dt;
			if (struggleTimer <= 0.0f) {
				state = 3;
			}
			break;

		case 3:
			// Fade out
			value = alpha - dt * pullSpeed;
			// The fade stops at 0 and sets state 4, which isCaptured reports; for example alpha 1
			// with pullSpeed 0.1 and delta 1 reaches it after ten updates.
			if (value < 0.0f) {
				state = 4;
				value = 0.0f;
			}
			alpha = value;
			break;
		}
	}

	public boolean checkCollision(Collider collider, Actor box) {
		// The trajectory is only positioned on entering state 2, so before that this test uses
		// whatever it last held.
		return collider.overlaps(box.getTransform(), trajectory);
	}

	@Override
	public final void setSpeed(float s) {
		super.setSpeed(s);
	}

	@Override
	public final void draw(GL10 gl) {
		switch (state) {
		case 0:
			gl.glPushMatrix();
			gl.glTranslatef(x, y, 0.0f);
			// While on the path the tier animation is drawn at angle minus 90; the later states
			// use angle unchanged.
			gl.glRotatef(angle-90, 0.0f, 0.0f, 1.0f);
			renderer.drawByTier(gl, fishKind);
			gl.glPopMatrix();
			break;

		case 1:
			gl.glPushMatrix();
			gl.glTranslatef(x, y, 0.0f);
			gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
			renderer.drawScaled(gl, fishKind, size, frameScales[frameIndex]);
			gl.glPopMatrix();
			break;

		case 2:
			gl.glPushMatrix();
			gl.glTranslatef(x, y, 0.0f);
			gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
			renderer.drawScaled(gl, fishKind, size, frameScales[frameIndex]);
			gl.glPopMatrix();
			break;

		case 3:
			// Alpha fade
			gl.glPushMatrix();
			gl.glTranslatef(x, y, 0.0f);
			gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
			// All four channels are scaled by alpha, and white is restored afterwards so later
			// draws are not tinted.
			gl.glColor4f(alpha, alpha, alpha, alpha);
			renderer.drawScaled(gl, fishKind, size, frameScales[frameIndex]);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
			break;
		}
	}

	public final float getReelOffset() {
		return reelOffset;
	}

	public final float getHalfSize() {
		return halfSize;
	}

	public final boolean isReeling() {
		return state == 2;
	}

	public final boolean isStruggling() {
		// True for states 2 to 4 while alpha is above 0.5, so it stays true through the first half
		// of the fade.
		return state >= 2 && alpha > 0.5f;
	}

	public final boolean isCaptured() {
		return state == 4;
	}

	public final void startPulling() {
		state = 3;
	}

	/** Reset for reuse. */
	@Override
	public final void reset() {
		alpha = 1.0f;
		state = 0;
		progress = 0.0f;
		struggleTimer = 12.0f;
		frameIndex = 0;
		frameTime = 0.0f;
		captureCount = 0;
	}
}

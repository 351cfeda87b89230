package enbc.fish.hunterfish.sprites;

import enbc.fish.view.GameView;
import enbc.fish.view.Updatable;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.node.Node;
import enbc.fish.hunterfish.GameWorld;
import enbc.fish.hunterfish.scene.WheelResultListener;

import javax.microedition.khronos.opengles.GL10;

public final class SpinningWheel extends Node implements Updatable {
	// Upper bound of each wedge, in degrees
	private static final float[] wedgeAngles = {
		103.7f, 140.7f, 225.5f, 246.4f, 347.3f, 360.0f
	};

	// Wheel phase: 0=idle, 1=accelerating, 2=fast-spinning, 3=slowing, 4=stopped
	private int phase;
	private Frame wheelSprite;
	private Frame pointerSprite;
	private float angle;
	// Listener notified when the wheel stops
	private WheelResultListener resultListener;
	private float angularSpeed;

	public SpinningWheel(GameWorld world, WheelResultListener listener) {
		// A new wheel starts accelerating from speed 1; reset makes it idle at speed 0.
		phase = 1;
		wheelSprite = world.loadFrame(654);
		pointerSprite = world.loadFrame(655);
		pointerSprite.reset();
		Layout.align(pointerSprite, wheelSprite, 0.5f, 0.5f);
		resultListener = listener;
		angularSpeed = 1.0f;
		width = wheelSprite.getWidth();
		height = wheelSprite.getHeight();
	}

	@Override
	public final void update(GameView scene) {
		update((GameWorld) scene);
	}

	/**
	 * Update wheel spin state based on phase.
	 * Phase 1 (accel): angular speed ramps up to 25.
	 * Phase 2 (cruise): constant speed.
	 * Phase 3 (decel): speed decreases by 0.3 per time unit until 0.
	 * Phase 4 (stopped): wedge found, listener notified.
	 * Phase 0: idle.
	 */
	public final void update(GameWorld world) {
		float newSpeed;
		float dt;

		switch (phase) {
		case 0:
			break;

		case 1:
			// Starting from 0, reaching 25 takes about 25 / 0.3 ≈ 83 units of delta.
			newSpeed = angularSpeed + 0.3f * world.getDelta();
			if (newSpeed >= 25.0f) {
				phase = 2;
				newSpeed = 25.0f;
			}
			dt = world.getDelta();
			// The angle uses the average of the old and new speed. Example: speed 10 with dt 1
			// gives 10.3, and the angle grows by 10.15.
			angle += dt * (angularSpeed + newSpeed) * 0.5f;
			angularSpeed = newSpeed;
			break;

		case 2:
			angle += angularSpeed * world.getDelta();
			break;

		case 3:
			newSpeed = angularSpeed + -0.3f * world.getDelta();
			if (newSpeed <= 0.0f) {
				phase = 4;
				newSpeed = 0.0f;

				// Find the wedge for the negated current angle
				WheelResultListener listener = resultListener;
				// The pointer is drawn at -angle, so the angle is negated here. Java % keeps the
				// sign, so negatives get 360 added. Example: angle 100 gives 260, which is wedge
				// 4.
				float fortuneAngle = -angle % 360.0f;
				if (fortuneAngle < 0.0f) {
					fortuneAngle = fortuneAngle + 360.0f;
				}
				int result = 0;
				for (int i = 0; i < wedgeAngles.length; i++) {
					if (fortuneAngle < wedgeAngles[i]) {
						result = i;
						break;
					}
				}
				// Called once, in the update that sets phase 4. Phase 4 has no case, so the angle
				// stops changing.
				listener.onResult(result);
			}
			dt = world.getDelta();
			angle += dt * (angularSpeed + newSpeed) * 0.5f;
			angularSpeed = newSpeed;
			break;
		}

		// A single subtraction wraps the angle, as long as one step is under 360.
		if (angle > 360.0f) {
			angle -= 360.0f;
		}
	}

	public final boolean isIdle() {
		return phase == 0;
	}

	@Override
	protected final void refresh(GL10 gl) {
		// Only the pointer rotates; the wheel sprite is drawn unrotated, after the pointer.
		pointerSprite.rotation = -angle;
		pointerSprite.draw(gl);
		wheelSprite.draw(gl);
	}

	public final boolean isSlowing() {
		return phase == 3;
	}

	public final boolean isCruising() {
		return phase == 2;
	}

	public final void reset() {
		angle = 0.0f;
		angularSpeed = 0.0f;
		phase = 0;
	}

	public final void startSpinning() {
		phase = 1;
	}

	public final void startStopping() {
		// Decelerating at 0.3 per unit from 25 takes about 83 units of delta.
		phase = 3;

		// Compute stopping angle from current state
		float stopAngle = (angle + 0.5f * (angularSpeed * (angularSpeed / -0.3f))) % 360.0f;
		if (stopAngle < 0.0f) {
			stopAngle += 360.0f;
		}

		// The projected stop angle is not used further
		if (stopAngle < 1.0f) {
			float[] angles = wedgeAngles;
		} else {
			for (int i = 0; i < wedgeAngles.length; i++) {
				Math.abs(stopAngle - wedgeAngles[i]);
			}
		}
	}
}

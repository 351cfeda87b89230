package enbc.fish.hunterfish.sprites;

import android.util.FloatMath;

import enbc.fish.view.GameView;
import enbc.fish.view.Updatable;
import enbc.fish.engine.graphics.Layout;
import enbc.fish.engine.display.frame.Frame;
import enbc.fish.engine.graphics.node.Node;
import enbc.fish.engine.util.MathUtil;
import enbc.fish.hunterfish.GameWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a base sprite and, at intervals that vary along a sine wave,
 * briefly draws a flash sprite on top.
 */
public final class SparkleEffect extends Node implements Updatable {
	private Frame baseSprite;
	private Frame flashSprite;
	// Sine argument for the trigger interval
	private float phase;
	// Speed of sine phase advancement per frame
	private float phaseSpeed;
	// Time since last trigger
	private float elapsed;
	// Interval before next trigger
	private float nextInterval;
	// Whether the flash sprite is currently shown
	private boolean flashing;
	// Milliseconds the flash has been shown
	private float flashElapsed;
	// Timestamp for flash timing
	private long lastFlashTime;

	public SparkleEffect(GameWorld world) {
		phaseSpeed = 0.24f;
		baseSprite = world.loadFrame(384);
		flashSprite = world.loadFrame(385);
		Layout.align(flashSprite, baseSprite, 0.0f, 1.0f);
	}

	@Override
	public final void update(GameView scene) {
		update((GameWorld) scene);
	}

	/**
	 * Update sparkle timing. Advances phase, checks trigger interval.
	 */
	public final void update(GameWorld world) {
		phase += phaseSpeed * world.getDelta();
		// One subtraction keeps phase within one turn, as long as a single step is under 2π.
		if (phase > 6.2831855f) {
			phase -= 6.2831855f;
		}

		elapsed += world.getDelta();
		if (elapsed > nextInterval) {
			elapsed -= nextInterval;
			// 70 + 10·sin lies in 60..80, and the random part adds 0..3, so the interval is
			// 60..83. nextInterval starts at 0, so the first update that advances time triggers a
			// flash at once.
			nextInterval = 70.0f + 10.0f * FloatMath.sin(phase) + MathUtil.randomRange(0.0f, 3.0f);
			flashing = true;
			flashElapsed = 0.0f;
			// -1 marks a flash that has not been drawn yet. The first refresh records the time, so
			// timing starts at the first draw.
			lastFlashTime = -1L;
		}
	}

	@Override
	protected final void refresh(GL10 gl) {
		baseSprite.draw(gl);

		// Draw flash if active
		if (flashing) {
			flashSprite.draw(gl);
			// Time-based duration
			if (lastFlashTime > 0L) {
				long now = System.currentTimeMillis();
				flashElapsed = flashElapsed + (now - lastFlashTime);
				// The flash lasts at least 7 ms of wall-clock time, independent of world delta.
				if (flashElapsed >= 7.0f) {
					flashing = false;
				} else {
					lastFlashTime = System.currentTimeMillis();
				}
			} else {
				lastFlashTime = System.currentTimeMillis();
			}
		}
	}
}

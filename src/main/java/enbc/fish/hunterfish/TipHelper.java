/*
 * Tip overlay. Its frame shows when activate is called while the empty-shot tip is enabled. update
 * counts the timer down by world delta. While shown, every touch is swallowed, and the tip closes
 * on a finger lift once the timer reaches zero. loadTipSettings reads the flags from preferences;
 * GameWorld calls it when TIP_KEY is on. dispose connects AdManager and requests an ad.
 */
package enbc.fish.hunterfish;

import android.content.Context;
import android.view.MotionEvent;

import com.renbetix.core.AdManager;

import enbc.fish.engine.Preferences;
import enbc.fish.engine.display.frame.Frame;

import javax.microedition.khronos.opengles.GL10;

public final class TipHelper extends GameStateBase {

	private boolean	tipActive;
	private final Frame	tip;
	private float	tipTimer;
	private boolean	checkEmptyShot;
	private boolean	checkLessCoins;
	private boolean	checkHelpEnd;
	private final GameWorld	world;

	public TipHelper(GameWorld world) {
		this.world = world;
		tip = world.loadFrame(606 + 25);
	};

	/**
	 * Shows the tip (a shot refused for want of coins), once per run while the empty-shot tip is
	 * switched on; it stays at least 20 time units.
	 */
	@Override
	public final void activate() {
		if (!tipActive && checkEmptyShot) {
			checkEmptyShot = false;
			tipActive = true;
			tipTimer = 20.0f;
		}
	}

	@Override
	public final void refresh() {
		// Placement goes through the world's drawCentered. draw shows the frame only while
		// tipActive is set.
		world.drawCentered(tip);
	}

	@Override
	public final void draw(GL10 gl) {
		if (tipActive) {
			tip.draw(gl);
		}
	}

	public final void loadTipSettings(Context context) {
		this.checkHelpEnd = Preferences.getBoolean(context, "TIP_KEY_checkHelpEnd", false);
		this.checkHelpEnd = false;
		this.checkLessCoins = Preferences.getBoolean(context, "TIP_KEY_checkLessCoins", true);
		this.checkEmptyShot = Preferences.getBoolean(context, "TIP_KEY_checkEmptyShot", true);
	}

	@Override
	public final void update(GameWorld world) {
		if (tipActive) {
			// With a delta of 1 per update, 20 updates bring the timer to zero, and the next
			// ACTION_UP then hides the tip.
			tipTimer -= world.getDelta();
		}
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		// True while the tip is active, even on the lift that dismisses it, so touches never reach
		// the game beneath. False otherwise.
		boolean result = true;
		if (tipActive) {
			if (tipTimer <= 0 && event.getAction() == MotionEvent.ACTION_UP) {
				tipActive = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public final void deactivate() {
		tip.hide();
	}

	@Override
	public final void dispose() {
		AdManager.connect();
		AdManager.requestAd();
	}
}

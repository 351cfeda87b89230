/*
 * Tests GameActivity through Host. Pausing saves the wallet, and resuming reloads it and then
 * shows scene 2. Losing window focus stops the music and regaining focus restarts it. Coins are
 * refilled at start from the time spent away. Dialogs 123 and 124 open the store page with the
 * locale's language and country.
 */
package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import enbc.fish.data.CoinData;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.storage.TaskStorage;

/** Leaving and returning, window focus, the offline refill and the market dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * One hour in ms, for moving the recorded time back.
	 */
	private static final long HOUR = 3600000;

	static MediaPlayer music(Host h) {
		// Reaches the MediaPlayer through three fields that Host.field reads by reflection.
		return (MediaPlayer) Host.field(Host.field(Host.field(h.world(), "soundPlayer"), "music"), "player");
	}

	@Test
	public void leavingSavesAndReturningLoadsThenPauses() {
		Host h = new Host(null);
		h.toPlay();
		h.world().getCoinData().addCoins(1000);
		int coins = h.world().getCoinData().getCoins();
		// Pausing writes coins.data, and the file is read back below.
		h.pause();
		CoinData saved = new CoinData();
		TaskStorage.loadTasks(saved, h.activity, "coins.data");
		assertEquals(coins, saved.getCoins());
		h.resume();
		assertEquals(3, h.sceneType());
		// Right after resume the scene type is 3; within waitFor's limit of 400 it turns to 2.
		assertTrue(h.waitFor(2, 400));
	}

	@Test
	public void focusLossPausesSoundAndRegainResumes() {
		Host h = new Host(null);
		// Waits for the title scene, type 1, before the focus checks.
		assertTrue(h.waitFor(1, 400));
		// On the title, then in play.
		for (int i = 0; i < 2; i++) {
			if (i == 1) {
				h.toPlay();
			}
			assertTrue(music(h).isPlaying());
			h.focus(false);
			assertFalse(music(h).isPlaying());
			h.focus(true);
			assertTrue(music(h).isPlaying());
		}
	}

	@Test
	public void offlineRefillOnStart() {
		long before = System.currentTimeMillis();
		Host h = new Host(null);
		CoinData c = h.world().getCoinData();
		// First run: the time is recorded, nothing is refilled.
		assertTrue(c.getLastTime() >= before);
		assertEquals(300, c.getCoins());
		// 6 h away with 490 missing of 500: half the maximum comes back.
		c.spend(300);
		// Moves the recorded time 6 h back; the restart then returns half of the 500 maximum, 250
		// coins.
		c.setLastTime(System.currentTimeMillis() - 6 * HOUR);
		h.restart();
		c = h.world().getCoinData();
		assertEquals(250, c.getCoins());
		// Over 12 h away: the whole shortfall comes back.
		c.setLastTime(System.currentTimeMillis() - 13 * HOUR);
		h.restart();
		c = h.world().getCoinData();
		// After more than 12 h, coins and chips together come back to the maximum.
		assertEquals(c.getMaxCoins(), c.getCoins() + c.getBonusCoins());
	}

	@Test
	public void marketDialogsOpenTheStoreInTheLocaleLanguage() {
		Locale old = Locale.getDefault();
		// French in Canada; the store link must carry "fr" and the country in lower case, "ca".
		Locale.setDefault(new Locale("fr", "CA"));
		try {
			Host h = new Host(null);
			int[][] ids = { { 123, R.string.warning_title, R.string.warning_message },
					{ 124, R.string.update_title, R.string.update_message } };
			for (int[] d : ids) {
				h.activity.showDialog(d[0]);
				AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
				ShadowAlertDialog shadow = shadowOf(dialog);
				assertEquals(h.activity.getString(d[1]), shadow.getTitle());
				assertEquals(h.activity.getString(d[2]), shadow.getMessage());
				// The negative button is the one that opens the store.
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				// Runs the main looper's queued work, so the click's intent is started before it
				// is read.
				shadowOf(Looper.getMainLooper()).idle();
				Intent i = shadowOf(h.activity).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, i.getAction());
				assertEquals("market://details?id=enbc.fish.hunterfish&hl=fr&gl=ca", i.getDataString());
			}
		} finally {
			// Restores the default locale even after a failed assertion, so later tests run under
			// their own locale.
			Locale.setDefault(old);
		}
	}
}

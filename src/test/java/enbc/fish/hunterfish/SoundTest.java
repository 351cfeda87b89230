/*
 * Checks which raw sound each game event plays and when sound stays silent. It counts playbacks
 * per raw resource through Robolectric's shadow of the SoundPool held inside the world's sound
 * player. Music state comes from that player's MediaPlayer. Private fields are reached by name
 * with Host.field, so renaming any of them breaks these tests.
 */
package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import enbc.fish.engine.BaseSound;
import enbc.fish.engine.Preferences;
import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private Host host;
	/**
	 * The world's sound player as it was at start, kept so later checks can tell whether the same
	 * object came back or a new one was built.
	 */
	private Object sound;

	private void start() {
		host = new Host(null);
		sound = Host.field(host.world(), "soundPlayer");
	}

	private ShadowSoundPool pool() {
		// The sound player keeps a wrapper in its own pool field, and that wrapper holds the
		// android SoundPool; the shadow records each playback by raw resource id.
		return shadowOf((SoundPool) Host.field(Host.field(sound, "pool"), "pool"));
	}

	private int plays(int rawId) {
		return pool().getResourcePlaybacks(rawId).size();
	}

	private boolean musicPlaying() {
		return ((MediaPlayer) Host.field(Host.field(sound, "music"), "player")).isPlaying();
	}

	/** A tap on a button of the pause menu, which draws its buttons turned by 7 degrees. */
	private void tapMenu(String button) {
		Canvas b = (Canvas) Host.field(host.scene(), button);
		float cx = (Float) Host.field(host.scene(), "centerX"), cy = (Float) Host.field(host.scene(), "centerY");
		double a = Math.toRadians(7), x = b.getXAt(0.5f), y = b.getYAt(0.5f);
		// Rotates the button centre (x, y) by 7 degrees about the scene centre: x' = cx + x cos a
		// - y sin a, y' = cy + x sin a + y cos a; with x = 100 and y = 0 this gives about (cx +
		// 99.25, cy + 12.19).
		host.tapView((float) (cx + x * Math.cos(a) - y * Math.sin(a)), (float) (cy + x * Math.sin(a) + y * Math.cos(a)));
	}

	@Test
	public void eventsPlayTheirEffectsWithFocusAndTheMenuTurnsSoundOff() {
		start();
		assertTrue(musicPlaying());
		host.toPlay();
		// Entering play counts once as wave_1, and the tap that follows in the sea fires one shot.
		assertEquals(1, plays(R.raw.wave_1));
		host.tap(400, 200);
		assertEquals(1, plays(R.raw.shot));
		host.tapOn((Canvas) Host.field(Host.field(host.scene(), "hud"), "leftButton"));
		Canvas bg = (Canvas) Host.field(host.scene(), "background");
		Canvas[] shopButtons = (Canvas[]) Host.field(Host.field(host.scene(), "touchGroup"), "targets");
		// The shop's second button is a purchase, heard as coins; after going back, its first
		// button sounds as a button and returns to play, scene type 0.
		host.tapIn(bg, shopButtons[1]);
		assertEquals(1, plays(R.raw.coins));
		host.back();
		host.tapIn(bg, shopButtons[0]);
		assertEquals(1, plays(R.raw.button));
		assertEquals(0, host.sceneType());
		// Without the window's focus the shot is silent.
		int coins = host.world().getCoinData().getCoins();
		host.focus(false);
		host.tap(400, 200);
		host.focus(true);
		assertEquals(1, plays(R.raw.shot));
		// Even without focus the shot is fired and costs one coin; only its sound is held back.
		assertEquals(coins - 1, host.world().getCoinData().getCoins());
		host.back();
		assertEquals(2, host.sceneType());
		// The pause menu, scene type 2, has its sound switch in the wheel; turning it off stops
		// the music and stores false under "sound".
		tapMenu("wheel");
		assertFalse(musicPlaying());
		assertFalse(Preferences.getBoolean(host.activity, "sound", true));
		tapMenu("leftButton");
		assertEquals(0, host.sceneType());
		host.tap(400, 200);
		// Twenty frames give any delayed effect time to play, yet the shot count stays at 1 while
		// the coin is still spent.
		host.frames(20);
		assertEquals(1, plays(R.raw.shot));
		assertEquals(coins - 2, host.world().getCoinData().getCoins());
		assertFalse(musicPlaying());
	}

	@Test
	public void effectIndicesFollowTheRawTableAndSoundOffIsSilent() {
		start();
		// The array position is the effect index that playSound takes, so index 4 is coins and
		// index 8 is shot.
		int[] raw = { R.raw.bubble, R.raw.button, R.raw.catch_seamaiden, R.raw.change_gun, R.raw.coins,
				R.raw.laser_prompt, R.raw.laser_shoot, R.raw.net_active, R.raw.shot, R.raw.tip, R.raw.wave_1,
				R.raw.wave_2, R.raw.anchor_fall, R.raw.treasure_gains, R.raw.tools_bomb, R.raw.tools_shork,
				R.raw.tools_bread };
		GameWorld world = host.world();
		// Clears the playbacks from start so that each effect is counted from zero.
		pool().clearPlayed();
		for (int i = 0; i < raw.length; i++) {
			world.playSound(i);
			assertEquals(1, plays(raw[i]));
		}
		// onReleased plays the two effects loaded to overlap.
		world.onReleased(4);
		world.onReleased(8);
		assertEquals(2, plays(R.raw.coins));
		assertEquals(2, plays(R.raw.shot));
		// Sound off: the silent shared player takes every call, the music pauses.
		world.setSoundEnabled(false);
		assertSame(BaseSound.getSharedInstance(), Host.field(world, "soundPlayer"));
		world.playSound(1);
		world.onReleased(8);
		world.tickAutoFire();
		world.pauseAudio();
		world.resumeSound();
		world.setSoundPlaying(true);
		assertEquals(1, plays(R.raw.button));
		assertEquals(2, plays(R.raw.shot));
		assertFalse(musicPlaying());
		// Sound on again: the same player comes back and the music plays.
		world.setSoundEnabled(true);
		assertSame(sound, Host.field(world, "soundPlayer"));
		assertTrue(musicPlaying());
		// A new start builds a fresh player whose music plays.
		host.restart();
		assertTrue(sound != Host.field(host.world(), "soundPlayer"));
		sound = Host.field(host.world(), "soundPlayer");
		assertTrue(musicPlaying());
	}
}

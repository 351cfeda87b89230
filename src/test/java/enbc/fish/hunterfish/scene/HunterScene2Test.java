/*
 * Covers three things. An offer button takes all input while it is visible. The queue of bonus
 * events opens one event per frame even when it holds eight. The tip about an empty shot appears
 * once per run and not at all with tips off. Private fields are read and written by name.
 */
package enbc.fish.hunterfish.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.Preferences;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.R;
import enbc.fish.hunterfish.TipHelper;

/** The offer button over play, the queue of bonus events, and the tip's switches. */
@RunWith(RobolectricTestRunner.class)
public class HunterScene2Test {
	@Test
	public void theOfferButtonTakesEveryTouchUntilTappedAndQueuedBonusesOpenOnePerFrame() throws Exception {
		Host host = new Host(null);
		host.toPlay();
		HunterScene2 play = (HunterScene2) host.scene();
		// The field named pauseMenu holds the offer button.
		TouchButton offer = (TouchButton) Host.field(play, "pauseMenu");
		offer.visible = true;
		// While the button is visible, a tap in the sea fires nothing.
		host.tapView(300, 150);
		assertEquals(0, host.plays(R.raw.shot));
		// Pressed in its strip and released in its corner: nothing.
		float sx = offer.getXAt(0.5f) + 400, sy = 240 - offer.getYAt(0) - 40;
		float cx = offer.getXAt(1) - 30 + 400, cy = 240 - offer.getYAt(1) + 30;
		host.touch(MotionEvent.ACTION_DOWN, sx, sy);
		host.touch(MotionEvent.ACTION_UP, cx, cy);
		assertTrue(offer.visible);
		// A press and release at the same strip point counts as a tap and hides the button.
		host.tap(sx, sy);
		assertFalse(offer.visible);
		// A full queue of eight events still hands them out, one per frame.
		set(play, "pendingEvents", new int[] {9, 8, 8, 8, 8, 8, 8, 8});
		set(play, "eventCount", 8);
		host.frames(1);
		// Event 9 opens scene type 9 and the count drops to 7; after going back to play, the next
		// frame opens event 8 as scene type 8.
		assertEquals(9, host.sceneType());
		assertEquals(7, Host.field(play, "eventCount"));
		host.world().getSceneManager().showGame();
		host.frames(1);
		assertEquals(8, host.sceneType());
		assertEquals(6, Host.field(play, "eventCount"));
	}

	private static void set(Object o, String name, Object value) throws Exception {
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass would not be found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	public void theEmptyShotTipShowsOncePerRunAndNeverWithTipsOff() {
		Host host = new Host(null);
		host.toPlay();
		TipHelper tip = (TipHelper) host.world().getTipState();
		// Spending 300 leaves no coins, which play starts with, so the next shot is refused and
		// the tip opens.
		host.world().getCoinData().spend(300);
		host.frames(1);
		host.tapView(0, 0);
		assertTrue((Boolean) Host.field(tip, "tipActive"));
		host.frames(50);
		// After its 50-frame timer, one tap closes the tip and a second refused shot does not open
		// it again.
		host.tapView(0, 0);
		host.tapView(0, 0);
		assertFalse((Boolean) Host.field(tip, "tipActive"));
		// With TIP_KEY off, the restarted world gets a tip state of another class.
		Preferences.putBoolean(host.activity, "TIP_KEY", false);
		host.restart();
		assertFalse(host.world().getTipState() instanceof TipHelper);
	}
}

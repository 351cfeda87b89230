/*
 * Checks the gun inside real play. Taps near the cannon fire nothing. A held finger fires again
 * only after a delay. Each shot costs the gun's number plus one in coins. While the barrel
 * changes, taps do nothing. A net catches only the fish that are under it at the moment it opens.
 */
package enbc.fish.hunterfish.gun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;
import enbc.fish.hunterfish.R;
import enbc.fish.hunterfish.actor.Actor;
import enbc.fish.hunterfish.actor.HitTable;
import enbc.fish.hunterfish.screen.FishController;
import enbc.fish.hunterfish.sprites.HookedFish;

/** Where, how often and at what cost the gun fires; switching; a net catches when it opens. */
@RunWith(RobolectricTestRunner.class)
public class GunControllerTest {
	@Test
	public void theGunFiresAboveTheBarrelOncePerDelayForItsNumberInCoinsAndNotWhileSwitching() {
		Host host = new Host(null);
		host.world().getCoinData().addCoins(500);
		// The 500 coins pay to unlock gun 1, so the "-" press later has a second owned gun to wrap
		// to.
		host.world().getStore().unlock(1, host.world().getCoinData());
		host.toPlay();
		GunController gun = (GunController) Host.field(host.scene(), "gunController");
		FishController cannon = (FishController) Host.field(gun, "cannon");
		host.frames(1);
		int coins = host.world().getCoinData().getCoins();
		// A point 30 above the cannon's y of -240 lies below where the gun fires, so no shot
		// sounds.
		host.tapView(100, -210);
		assertEquals(0, host.plays(R.raw.shot));
		// A held finger fires again only after 5 time units (10 frames).
		host.touch(MotionEvent.ACTION_DOWN, 400, 200);
		host.frames(1);
		// The first move after the press fires; the second move comes 16 frames later, past the
		// 10-frame delay, so it fires again.
		host.touch(MotionEvent.ACTION_MOVE, 400, 190);
		assertEquals(1, host.plays(R.raw.shot));
		host.frames(15);
		host.touch(MotionEvent.ACTION_MOVE, 400, 180);
		host.touch(MotionEvent.ACTION_UP, 400, 180);
		host.frames(1);
		assertEquals(2, host.plays(R.raw.shot));
		// Gun 0 costs 1 coin a shot: two shots, minus 2.
		assertEquals(coins - 2, host.world().getCoinData().getCoins());
		// "-" from the first gun wraps to the last owned one; no shot while the barrel changes.
		gun.pressFire();
		host.frames(1);
		host.tapView(0, 0);
		assertEquals(2, host.plays(R.raw.shot));
		assertTrue(waitIdle(host, cannon));
		assertEquals(1, gun.getGunId());
		host.tapView(0, 0);
		assertEquals(3, host.plays(R.raw.shot));
		// The shot of gun 1 costs 2, so the total is minus 1, minus 1, minus 2, which is coins -
		// 4.
		assertEquals(coins - 4, host.world().getCoinData().getCoins());
	}

	private static boolean waitIdle(Host host, FishController cannon) {
		// Gives up after 100 frames and returns the last state, so a cannon that never settles
		// fails the assertion.
		for (int i = 0; i < 100 && !cannon.isIdle(); i++) {
			host.frames(1);
		}
		return cannon.isIdle();
	}

	@Test
	public void aNetCatchesTheFishUnderItWhenItOpensAndNoneLater() {
		Host host = new Host(null);
		host.toPlay();
		GunController gun = (GunController) Host.field(host.scene(), "gunController");
		HitTable table = (HitTable) Host.field(host.scene(), "hitTable");
		HookedFish net = ((HookedFish[]) Host.field(gun, "shots"))[0];
		host.tapView(0, -100);
		// Waits until the net has opened and begun to reel in, so the fish added next comes after
		// the moment of catching.
		for (int i = 0; i < 100 && !net.isReeling(); i++) {
			host.frames(1);
		}
		Actor late = table.obtain(0);
		late.x = net.x;
		late.y = net.y;
		((enbc.fish.engine.util.ActorList) Host.field(host.scene(), "activeFish")).add(late);
		host.frames(5);
		assertTrue(net.isReeling());
		// A fish placed at the net's centre after it opened is not hooked.
		assertFalse(late.isHooked());
	}
}

package enbc.fish.hunterfish.scene;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class HunterSceneTest {
	private Host host;

	/** One round from the catch that opens it; returns the coins it paid. */
	private int round(boolean hit) {
		int coins = host.world().getCoinData().getCoins();
		host.scenes().showSlotBonus();
		assertEquals(9, host.sceneType());
		HunterScene slot = (HunterScene) host.scene();
		for (int i = 0; i < 400 && (Integer) Host.field(slot, "state") < 3; i++) {
			host.frames(1);
		}
		// The highlighted item was shuffled into the slot the scene expects.
		Object spinner = Host.field(slot, "slotSpinner");
		int expected = (Integer) Host.field(slot, "expected");
		assertEquals(Host.field(spinner, "tracked"), ((int[]) Host.field(spinner, "itemAt"))[expected]);
		int pick = hit ? expected : (expected + 1) % 4;
		// Slot boxes are 164.5 wide from (83, 33), 185 apart across and 148 apart down.
		Canvas root = (Canvas) Host.field(slot, "root");
		host.tapView(root.getXAt(0) + 83 + 185 * (pick % 2) + 80, root.getYAt(0) + 33 + 148 * (1 - pick / 2) + 80);
		assertTrue(host.waitFor(0, 600));
		return host.world().getCoinData().getCoins() - coins;
	}

	@Test
	public void slotBonusPays600ForAHitAnd200ForAMiss() {
		host = new Host(null);
		host.toPlay();
		// At the coin maximum no refill coin comes in between.
		host.world().getCoinData().addCoins(200);
		assertEquals(600, round(true));
		assertEquals(200, round(false));
	}
}

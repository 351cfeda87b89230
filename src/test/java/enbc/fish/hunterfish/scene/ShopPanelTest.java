package enbc.fish.hunterfish.scene;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class ShopPanelTest {
	@Test
	public void wheelStopsOnAWedgeAndPaysIt() {
		Host host = new Host(null);
		host.toPlay();
		// At the coin maximum no refill coin comes in between.
		host.world().getCoinData().addCoins(200);
		int coins = host.world().getCoinData().getCoins();
		host.scenes().showWheel();
		assertEquals(8, host.sceneType());
		Object wheel = Host.field(host.scene(), "wheel");
		for (int i = 0; i < 400 && (Integer) Host.field(wheel, "phase") != 2; i++) {
			host.frames(1);
		}
		host.tap(400, 240);
		assertTrue(host.waitFor(0, 600));
		// The wedge under the pointer: upper bounds in degrees and the reward of each.
		float at = (360 - (Float) Host.field(wheel, "angle") % 360) % 360;
		float[] bounds = {103.7f, 140.7f, 225.5f, 246.4f, 347.3f, 360};
		int[] rewards = {200, 500, 300, 1000, 200, 2000};
		int wedge = 0;
		while (at >= bounds[wedge]) {
			wedge++;
		}
		assertEquals(rewards[wedge], host.world().getCoinData().getCoins() - coins);
	}
}

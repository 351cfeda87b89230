/*
 * Sets coins, chips, energy and xp on the model, runs two frames and reads back what the HUD
 * draws: digit bars through Host.number, and slider fills from the thumb's vertex buffer.
 */
package enbc.fish.hunterfish.screen;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.data.CoinData;
import enbc.fish.engine.display.DisplayObject;
import enbc.fish.engine.render.number.NumberBar;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.scene.SpawnTimer;

@RunWith(RobolectricTestRunner.class)
public class HudTest {
	private static long shown(Object widget, String bar) {
		return Host.number((NumberBar) Host.field(widget, bar));
	}

	/** The filled share of a slider. */
	private static float fill(Object slider) {
		DisplayObject thumb = (DisplayObject) Host.field(slider, "thumb");
		float length = (Float) Host.field(slider, "length");
		// The quad's corners: (x0, y0) at byte 0, x1 at 8, y1 at 20.
		boolean vertical = (Boolean) Host.field(slider, "vertical");
		// The fill is the thumb's drawn length along its axis divided by the slider's full length;
		// a thumb with no indices draws nothing and counts as empty.
		float shown = vertical ? thumb.vertices.getFloat(20) - thumb.vertices.getFloat(4)
				: thumb.vertices.getFloat(8) - thumb.vertices.getFloat(0);
		return thumb.indexCount == 0 ? 0 : shown / length;
	}

	@Test
	public void hudNumbersFollowTheModel() {
		Host host = new Host(null);
		host.toPlay();
		Object hud = Host.field(host.scene(), "hud");
		CoinData coins = host.world().getCoinData();
		SpawnTimer energy = host.world().getUpgrades();
		// This puts coins below the maximum, so the refill timer runs; chips start at 10, so 25
		// more shows as 35.
		coins.addCoins(-250);
		coins.addBonus(25);
		// 1500 energy is enough to pass the 0.4 of the bar checked below.
		energy.advance(1500);
		energy.addElapsed(700); // level 2 runs from 500 to 1500
		// Two frames let the HUD pick up the model's new values.
		host.frames(2);
		Object wheel = Host.field(hud, "scoreDisplay");
		assertEquals(coins.getCoins(), shown(wheel, "counter"));
		assertEquals(35, shown(wheel, "pointer"));
		// Below the coin maximum a coin comes every 10 s: the timer counts the seconds.
		long step = shown(Host.field(hud, "spinner"), "fill");
		assertTrue(step > 0 && step <= 10);
		assertEquals(coins.getStep(), step);
		assertEquals(energy.getSpawnProgress(), fill(Host.field(hud, "timerGauge")), 0.01f);
		assertTrue(energy.getSpawnProgress() > 0.4f);
		Object level = Host.field(hud, "indicator");
		assertEquals(2, shown(level, "markerSprite"));
		assertEquals(0.2f, fill(Host.field(level, "meter")), 0.01f);
	}
}

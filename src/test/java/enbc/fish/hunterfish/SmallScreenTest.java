/*
 * Starts the game on a 533 by 320 dp landscape screen at mdpi, so pixels equal dp. It checks that
 * the small-screen sheet is chosen, that the screen size is recorded, and that a tap on the scaled
 * shop button of the title opens the shop.
 */
package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import enbc.fish.engine.GameConfig;
import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class SmallScreenTest {
	@Test
	@Config(qualifiers = "w533dp-h320dp-land-mdpi")
	public void aShortEdgeUnder480UsesTheSmallScreenSheetAndTheGameStarts() {
		Host host = new Host(null);
		assertTrue(host.world().getAssets() instanceof SmallScreenConfig);
		// The surface is reported as 320 wide by 533 high, yet the next assertions expect a width
		// of 533 and a height of 320.
		host.activity.onSurfaceChanged(host.gl.gl, 320, 533);
		assertEquals(533, GameConfig.screenWidth);
		assertEquals(320, GameConfig.metrics.heightPixels);
		assertTrue(host.waitFor(1, 400));
		// The title's buttons are scaled to the screen: the left edge of the shop button is the shop's.
		host.world().markHelpShown();
		Canvas shop = ((Canvas[]) Host.field(host.scene(), "buttons"))[2];
		// Button positions are centred with y pointing up, so view pixels are x + 533/2 and 320/2
		// - y; the tap lands 10% in from the button's left edge and halfway up.
		host.tap(shop.getXAt(0.1f) + 533 / 2f, 320 / 2f - shop.getYAt(0.5f));
		assertEquals(6, host.sceneType());
	}
}

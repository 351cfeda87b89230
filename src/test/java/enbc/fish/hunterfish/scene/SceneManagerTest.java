package enbc.fish.hunterfish.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renbetix.core.PromoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.engine.display.Canvas;
import enbc.fish.engine.texture.Texture;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.tutorial.Stage;

/** SceneManager's transitions and Back branches that the job tests do not reach. */
@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {
	static void tapTitle(Host h, int i) {
		h.tapOn(((Canvas[]) Host.field(h.scene(), "buttons"))[i]);
	}

	@Test
	public void titleButtons() {
		PromoManager.calls.clear();
		Host h = new Host(null);
		assertTrue(h.waitFor(1, 400));
		// More games: the ads pause, the title stays.
		tapTitle(h, 4);
		assertEquals(1, h.sceneType());
		assertTrue(PromoManager.calls.contains("pauseAds"));
		// The shop before the first play leads into the tutorial.
		tapTitle(h, 2);
		assertEquals(12, h.sceneType());
		((Stage[]) Host.field(h.scene(), "stages"))[0].release();
		h.frames(1);
		h.scenes().showTitle();
		h.world().markHelpShown();
		// The tutorial button replays it from its first step, also once done.
		tapTitle(h, 3);
		assertEquals(12, h.sceneType());
		assertEquals(0, Host.field(h.scene(), "stageIndex"));
		h.scenes().showTitle();
		// Later the shop opens over play, and Back leaves it into play.
		tapTitle(h, 2);
		assertEquals(6, h.sceneType());
		h.back();
		assertEquals(0, h.sceneType());
	}

	@Test
	public void shopEventsAndBack() {
		Host h = new Host(null);
		h.toPlay();
		SceneManager m = h.scenes();
		m.showShop();
		ShopScene shop = (ShopScene) h.scene();
		// Back on the coin-pack tab goes to the buy tab first.
		shop.showShopTab();
		h.back();
		assertEquals(6, h.sceneType());
		assertFalse(shop.isShopMode());
		// Of the shop's ids only 8 (close) acts; elsewhere id 0 opens the pause menu.
		m.onEvent(6, 2);
		assertEquals(6, h.sceneType());
		m.onEvent(6, 8);
		assertEquals(0, h.sceneType());
		m.onEvent(13, 0);
		assertEquals(2, h.sceneType());
	}

	@Test
	public void texturesFollowTheScene() {
		Host h = new Host(null);
		h.toPlay();
		h.frames(1);
		Texture[] t = h.world().getAssets().getTextures();
		// Play keeps its set, up to the last texture, and lets the title's and tutorial's go.
		assertNotEquals(0, t[0].name);
		assertNotEquals(0, t[43].name);
		assertEquals(0, t[3].name);
		assertEquals(0, t[1].name);
		h.back();
		h.frames(1);
		assertNotEquals(0, t[29].name);
		assertNotEquals(0, t[43].name);
	}

	@Test
	public void loadingReturnsToTheSceneItInterrupted() {
		Host h = new Host(null);
		// A second surface while loading: the loading screen never becomes its own next scene.
		h.activity.onSurfaceCreated(h.gl.gl, null);
		assertTrue(h.waitFor(1, 400));
		// Leaving on the title returns to the title, not to the pause menu.
		h.pause();
		h.resume();
		assertEquals(3, h.sceneType());
		assertTrue(h.waitFor(1, 400));
	}
}

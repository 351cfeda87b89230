package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import enbc.fish.data.CoinData;
import enbc.fish.engine.Preferences;
import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.scene.RotatedMenu;
import enbc.fish.hunterfish.scene.StageController;
import enbc.fish.hunterfish.scene.TutorialScene;
import enbc.fish.hunterfish.storage.TaskStorage;
import enbc.fish.hunterfish.tutorial.Stage;

/** Title, help pages, tutorial, pause menu, Back and the screenshot panel, played through GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	/** Title buttons: 0 play, 1 help pages. */
	static Canvas title(Host h, int i) {
		return ((Canvas[]) Host.field(h.scene(), "buttons"))[i];
	}

	/** A control of the current scene or of the play HUD. */
	static Canvas control(Object owner, String name) {
		return (Canvas) Host.field(owner, name);
	}

	static Object hud(Host h) {
		return Host.field(h.scenes().getPrimary(), "hud");
	}

	/** A tap on a pause-menu button, which is drawn turned about the menu's centre. */
	static void tapMenu(Host h, String button) {
		RotatedMenu m = (RotatedMenu) h.scene();
		Canvas b = control(m, button);
		double a = Math.toRadians((Float) Host.field(m, "angle"));
		float lx = b.getXAt(0.5f), ly = b.getYAt(0.5f);
		h.tapView((Float) Host.field(m, "centerX") + (float) (lx * Math.cos(a) - ly * Math.sin(a)),
				(Float) Host.field(m, "centerY") + (float) (lx * Math.sin(a) + ly * Math.cos(a)));
	}

	/** A tap on a screenshot-panel button, placed in the panel's own space. */
	static void tapPanel(Host h, String button) {
		Canvas t = control(h.scene(), "title"), b = control(h.scene(), button);
		h.tapView(t.getXAt(0) + b.getXAt(0.5f) * t.scaleX, t.getYAt(0) + b.getYAt(0.5f) * t.scaleY);
	}

	@Test
	public void playGoesThroughTheTutorialOnlyTheFirstTime() {
		Host h = new Host(null);
		assertTrue(h.waitFor(1, 400));
		h.tapOn(title(h, 0));
		assertTrue(h.scene() instanceof StageController);
		h.back();
		assertEquals(12, h.sceneType());
		// The player does the three steps.
		for (Stage s : (Stage[]) Host.field(h.scene(), "stages")) {
			s.release();
			h.frames(1);
		}
		assertEquals(0, h.sceneType());
		h.restart();
		assertTrue(h.waitFor(1, 400));
		h.tapOn(title(h, 0));
		assertEquals(0, h.sceneType());
	}

	@Test
	public void pauseMenuResumesTogglesSoundAndGoesHomeSaved() {
		Host h = new Host(null);
		h.toPlay();
		h.back();
		assertEquals(2, h.sceneType());
		tapMenu(h, "leftButton");
		assertEquals(0, h.sceneType());
		h.back();
		tapMenu(h, "wheel");
		assertFalse(Preferences.getBoolean(h.activity, "sound", true));
		tapMenu(h, "wheel");
		assertTrue(Preferences.getBoolean(h.activity, "sound", false));
		// A catch after the last save (above the maximum, so no refill coin comes in between).
		h.world().getCoinData().addCoins(1000);
		int coins = h.world().getCoinData().getCoins();
		tapMenu(h, "rightButton");
		assertEquals(1, h.sceneType());
		CoinData saved = new CoinData();
		TaskStorage.loadTasks(saved, h.activity, "coins.data");
		assertEquals(coins, saved.getCoins());
	}

	@Test
	public void backKeyOnEveryScene() {
		// Back on the help pages and in the tutorial: the tests of those jobs.
		Host h = new Host(null);
		h.toPlay();
		h.back();
		h.back();
		assertEquals(2, h.sceneType());
		tapMenu(h, "leftButton");
		// HUD: 3 shop, 4 tasks, 2 screenshot panel; Back returns to play from each.
		String[] hud = { "leftButton", "rightButton", "hitArea" };
		int[] types = { 6, 11, 13 };
		for (int i = 0; i < 3; i++) {
			h.tapOn(control(hud(h), hud[i]));
			assertEquals(types[i], h.sceneType());
			h.back();
			assertEquals(0, h.sceneType());
		}
		// The bonus rounds (wheel, slot) cannot be left by Back.
		h.scenes().showWheel();
		h.back();
		assertEquals(8, h.sceneType());
		h.scenes().showSlotBonus();
		h.back();
		assertEquals(9, h.sceneType());
		h.scenes().showGame();
		h.back();
		tapMenu(h, "rightButton");
		assertFalse(h.activity.isFinishing());
		h.back();
		assertTrue(h.activity.isFinishing());
	}

	@Test
	public void helpPagesFromTheTitleAndBack() {
		Host h = new Host(null);
		assertTrue(h.waitFor(1, 400));
		h.tapOn(title(h, 1));
		assertTrue(h.scene() instanceof TutorialScene);
		assertNotEquals(0, h.world().getAssets().getTextures()[15].name);
		h.tap(400, 240);
		assertEquals(1, Host.field(h.scene(), "page"));
		// Opened again, the pages start from the first; a tap on the last returns to the title.
		h.back();
		h.tapOn(title(h, 1));
		assertEquals(0, Host.field(h.scene(), "page"));
		h.tap(400, 240);
		h.tap(400, 240);
		assertEquals(1, h.sceneType());
	}

	@Test
	public void screenshotPanelSavesBothPicturesAndReturns() {
		Host h = new Host(null);
		h.toPlay();
		File dir = new File(Environment.getExternalStorageDirectory(), "banca");
		String[] buttons = { "startButton", "shopButton" }, files = { "fish.png", "fishtemp.png" };
		for (int i = 0; i < 2; i++) {
			h.tapOn(control(hud(h), "hitArea"));
			assertEquals(13, h.sceneType());
			tapPanel(h, buttons[i]);
			assertTrue(new File(dir, files[i]).length() > 0);
			assertEquals(0, h.sceneType());
		}
		h.tapOn(control(hud(h), "hitArea"));
		tapPanel(h, "quitButton");
		assertEquals(0, h.sceneType());
	}
}

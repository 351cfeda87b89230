/*
 * Drives the shop during play through the host's taps and reads its widgets by reflection. It
 * checks prices, the header balance, the coin-pack tab that opens when funds fall short, and what
 * a restart restores. openShop must run first: it taps the HUD's left button and caches the shop
 * background and the buy tab, which every tapIn path here starts from.
 */
package enbc.fish.hunterfish.scene;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.renbetix.core.IabHelper;

import enbc.fish.data.CoinData;
import enbc.fish.data.ItemState;
import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.gun.GunController;
import enbc.fish.hunterfish.storage.TaskStorage;

@RunWith(RobolectricTestRunner.class)
public class ShopSceneTest {
	private Host host;
	private Canvas bg;
	private Object buyTab;

	private void openShop() {
		host.toPlay();
		host.tapOn((Canvas) Host.field(Host.field(host.scene(), "hud"), "leftButton"));
		assertEquals(6, host.sceneType());
		bg = (Canvas) Host.field(host.scene(), "background");
		buyTab = Host.field(host.scene(), "buyTab");
	}

	private Canvas at(Object owner, String name) {
		return (Canvas) Host.field(owner, name);
	}

	/**
	 * One frame runs first, so the header shows the balance after the last tap.
	 */
	private String header() {
		host.frames(1);
		return Host.text(Host.field(Host.field(buyTab, "header"), "value"));
	}

	@Test
	public void gunTabUnlocksAndUpgradesGunsWithCoins() {
		host = new Host(null);
		openShop();
		Object guns = Host.field(buyTab, "fishScreen");
		Canvas[] buttons = (Canvas[]) Host.field(guns, "itemButtons");
		Canvas coinPanel = at(guns, "coinPanel"), gunPanel = at(guns, "gunPanel");
		// Coins kept at or above the maximum (500): no refill coin comes in between.
		host.world().getCoinData().addCoins(700);
		assertEquals("1000", header());
		// Gun 0 is owned: its power upgrade costs 200 coins.
		host.tapIn(bg, coinPanel, at(coinPanel, "powerButton"));
		assertEquals(800, host.world().getCoinData().getCoins());
		assertEquals("800", header());
		// Gun 2 costs 1000 to unlock: too few coins open the coin packs.
		host.tapIn(bg, buttons[2]);
		host.tapIn(bg, gunPanel, at(gunPanel, "fireButton"));
		// In the turret row, the label must start past the meter's right edge and end inside the
		// row.
		TaskScreenTest.assertAfter(Host.field(gunPanel, "turret"), "meter", "label");
		assertTrue(((ShopScene) host.scene()).isShopMode());
		// Back here only leaves the coin-pack tab, and the buy tab stays up.
		host.back();
		assertFalse(((ShopScene) host.scene()).isShopMode());
		// With 1800 coins, the unlock takes 1000 and leaves 800, then the speed upgrade takes 200
		// and leaves 600.
		host.world().getCoinData().addCoins(1000);
		host.tapIn(bg, gunPanel, at(gunPanel, "fireButton"));
		assertEquals("800", header());
		host.tapIn(bg, coinPanel, at(coinPanel, "speedButton"));
		assertEquals("600", header());
		// Back in play, "+" chooses the gun just unlocked (slot 1 of the guns owned).
		host.back();
		assertEquals(0, host.sceneType());
		host.tapOn(at(Host.field(host.scene(), "hud"), "rightSlider"));
		host.frames(1);
		assertEquals(1, ((GunController) Host.field(host.scene(), "gunController")).getGunId());

		// After the restart, the wallet and guns come from what was saved: 600 coins, one power
		// level on gun 0 (reelIndex 1), and gun 2 active with one speed level.
		host.restart();
		ItemState[] items = host.world().getStore().getItems();
		assertEquals(600, host.world().getCoinData().getCoins());
		assertEquals(1, items[0].reelIndex);
		assertTrue(items[2].active);
		assertEquals(1, items[2].speedIndex);
	}

	@Test
	public void upgradeTabBuysToolsAndStorageWithChips() {
		host = new Host(null);
		// Tool 1 is lowered by 3 before the shop opens, so after one purchase its count, 1, stands
		// apart from the other tools' 3.
		host.world().getStore().addItem(1, -3);
		openShop();
		host.tapIn(bg, at(buyTab, "upgradeTabButton"));
		Object tools = Host.field(buyTab, "upgradeScreen");
		Canvas[] buttons = (Canvas[]) Host.field(tools, "itemButtons");
		Canvas toolPanel = at(tools, "upgradePanel"), storagePanel = at(tools, "infoPanel");
		assertEquals("10", header());
		// A bait costs 5 chips, a bomb 10.
		host.tapIn(bg, buttons[1]);
		host.tapIn(bg, toolPanel, at(toolPanel, "gauge"));
		int[] counts = new int[3];
		host.world().getStore().fill(counts);
		assertArrayEquals(new int[] {3, 1, 3}, counts);
		assertEquals("5", header());
		host.tapIn(bg, buttons[0]);
		host.tapIn(bg, toolPanel, at(toolPanel, "gauge"));
		// The bomb's 10 chips exceed the 5 left, so the coin-pack tab opens instead.
		assertTrue(((ShopScene) host.scene()).isShopMode());
		host.back();
		// Storage level 1 costs 20 chips and raises the coin maximum from 500 to 1000.
		host.world().getCoinData().addBonus(20);
		assertEquals(500, host.world().getCoinData().getMaxCoins());
		host.tapIn(bg, buttons[3]);
		host.tapIn(bg, storagePanel, at(storagePanel, "actionButton"));
		assertEquals("5", header());
		assertEquals(1000, host.world().getCoinData().getMaxCoins());
		assertEquals("2000", Host.text(Host.field(Host.field(storagePanel, "detailPanel"), "nextValue")));
		// Back in play, the bait bought is pulled out of the tool bar and dropped in the sea.
		host.back();
		host.frames(1);
		Canvas bar = at(host.scene(), "toolLayer");
		// The start point converts the bar's centre from view units to screen pixels (x plus half
		// the width, half the height minus y), and the drag ends at the screen centre.
		host.drag(bar.getLeft(0.5f) + 400, 240 - bar.getTop(0.5f), 400, 240);
		host.world().getStore().fill(counts);
		assertArrayEquals(new int[] {3, 0, 3}, counts);
	}

	@Test
	public void coinPackIsRefusedUnpaidAndCreditedWhenPaid() {
		host = new Host(null);
		openShop();
		host.tapIn(bg, (Canvas) Host.field(Host.field(buyTab, "header"), "button"));
		assertTrue(((ShopScene) host.scene()).isShopMode());
		Canvas[] packs = (Canvas[]) Host.field(Host.field(host.scene(), "fishTab"), "labels");
		host.frames(1);
		assertEquals("8000", Host.text(Host.field(packs[2], "countText")));
		assertEquals("$ 4.99", Host.text(Host.field(packs[2], "labelText")));
		host.world().getCoinData().addCoins(200); // at the maximum: no refill coin
		// No payment is marked, so the purchase fails: a toast, an unchanged 500 and no coins.data
		// file, so nothing was saved.
		host.tapIn(bg, packs[0]);
		assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Error purchasing"));
		assertEquals(500, host.world().getCoinData().getCoins());
		assertFalse(new File(host.activity.getFilesDir(), "coins.data").exists());
		// Pack 1 is 100 chips, pack 0 2000 coins.
		IabHelper.markPaid("fishing_10");
		host.tapIn(bg, packs[1]);
		IabHelper.markPaid("fishing_7");
		host.tapIn(bg, packs[0]);
		// Loading the saved file into a fresh CoinData shows both credits were written: 500 + 2000
		// coins and 10 + 100 chips.
		CoinData saved = new CoinData();
		TaskStorage.loadTasks(saved, host.activity, "coins.data");
		assertEquals(2500, saved.getCoins());
		assertEquals(110, saved.getBonusCoins());
	}
}

/*
 * Tests StateUtil, the store of guns, tools and storage levels, against CoinData, the wallet of
 * coins and chips (bonus coins). As the assertions show, each purchase returns 0 when the wallet
 * is short, 1 when there is nothing to buy (already owned or at the top level) and 2 when it is
 * done. The tests also check that the storage level sets the coin maximum at which the timed
 * refill stops, and that a save file cut short or missing gives the defaults through TaskStorage.
 */
package enbc.fish.data;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import enbc.fish.hunterfish.storage.TaskStorage;

@RunWith(RobolectricTestRunner.class)
public class StateUtilTest {
	/**
	 * JUnit makes a new test object for each method, so every test starts from a new store and a
	 * new wallet.
	 */
	private final StateUtil store = new StateUtil(null);
	private final CoinData coins = new CoinData();

	@Test
	public void purchasesAnswerDoneShortOrNothingToBuy() {
		// Gun 0 is owned, gun 1 costs 500 coins of the 300 at start.
		assertEquals(1, store.unlock(0, coins));
		assertEquals(0, store.unlock(1, coins));
		// Buying for a gun that is not unlocked yet answers 1 and takes nothing.
		assertEquals(1, store.buy(1, coins));
		assertEquals(300, coins.getCoins());
		coins.addCoins(200);
		// 300 + 200 is exactly the price of 500, so the wallet ends at 0.
		assertEquals(2, store.unlock(1, coins));
		assertTrue(store.getStates()[1].active);
		assertEquals(0, coins.getCoins());
		// Four power and four speed levels: 200 + 400 + 800 + 1600 coins each.
		coins.addCoins(6000);
		for (int i = 0; i < 4; i++) {
			assertEquals(2, store.buy(1, coins));
			assertEquals(2, store.upgrade(1, coins));
		}
		// After four levels of each, both answer 1 and the wallet is exactly empty.
		assertEquals(1, store.buy(1, coins));
		assertEquals(1, store.upgrade(1, coins));
		assertEquals(0, coins.getCoins());
		assertEquals(4, store.getItems()[1].reelIndex);
		assertEquals(0, store.upgrade(0, coins));
		// Tools and storage are paid in chips: 10 at start, a bomb costs 10, storage level 1 20.
		int[] tools = new int[3];
		// The 10 starting chips pay exactly for one bomb, which leaves none for the next
		// purchases.
		assertEquals(2, store.buyUpgrade(0, coins));
		assertEquals(0, store.buyUpgrade(1, coins));
		assertEquals(0, store.buyStorage(coins));
		store.fill(tools);
		// After one bomb has been bought, the three tool counts read 4, 3 and 3.
		assertArrayEquals(new int[] {4, 3, 3}, tools);
		assertEquals(0, coins.getBonusCoins());
		assertEquals(10, store.getUpgrade(0).value);
		store.addItem(2, 96);
		assertEquals(0, store.getUpgrade(2).value);
		coins.addBonus(1000);
		// After 96 more of tool 2 it reads 0, and buyUpgrade answers 1, nothing to buy, even with
		// 1000 chips.
		assertEquals(1, store.buyUpgrade(2, coins));
		for (int i = 0; i < 4; i++) {
			// Storage levels 1 to 4 cost 20, 50, 100 and 200 chips; the fifth call finds no next
			// level.
			assertEquals(2, store.buyStorage(coins));
		}
		assertEquals(1, store.buyStorage(coins));
		assertEquals(1000 - 20 - 50 - 100 - 200, coins.getBonusCoins());
	}

	@Test
	public void storageLevelSetsTheCoinMaximumThatTheRefillStopsAt() {
		int[] max = {500, 1000, 2000, 4000, 8000};
		for (int level = 0; level < max.length; level++) {
			ItemInfo info = store.getStorageInfo();
			assertEquals(level, info.getLevel());
			assertEquals(max[level], info.getCurrent());
			// CoinData takes its maximum only from applyStore; buying storage does not change it
			// here.
			coins.applyStore(info.getLevel());
			assertEquals(max[level], coins.getMaxCoins());
			// Adds exactly the price, so each buyStorage call has just enough.
			coins.addBonus(info.getPrice());
			store.buyStorage(coins);
		}
		assertFalse(store.getStorageInfo().hasNextLevel());
		// At the top level, getNext reports the current maximum.
		assertEquals(8000, store.getStorageInfo().getNext());
		// One coin every 10 s below the maximum, none above it.
		coins.applyStore(0);
		// 300 - 205 leaves 95, below the maximum of 500.
		coins.spend(205);
		coins.tick(1000);
		assertEquals(10, coins.getStep());
		coins.tick(26000);
		// Taking the ticks as clock times in ms, 1000 to 26000 is 25 s: two coins at 10 s each
		// take 95 to 97.
		assertEquals(97, coins.getCoins());
		assertEquals(5, coins.getStep());
		coins.tick(10000000);
		// The refill stops at the maximum, and the step reads 0 there.
		assertEquals(500, coins.getCoins());
		assertEquals(0, coins.getStep());
		coins.addCoins(100);
		coins.tick(20000000);
		// Coins added above the maximum stay, and no refill is added to them.
		assertEquals(600, coins.getCoins());
	}

	@Test
	public void aFileCutShortInItsDataOrMissingGivesTheDefaults() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Values that differ from the defaults, so a load that falls back to the defaults can be
		// told apart.
		coins.addCoins(1234);
		coins.setLastTime(777);
		coins.addBonus(20);
		assertEquals(2, store.unlock(1, coins));
		assertEquals(2, store.buyStorage(coins));
		TaskStorage.saveTasks(coins, context, "coins.data");
		TaskStorage.saveTasks(store, context, "store.data");
		// Only the last field is missing: nothing read before it is kept.
		for (String name : new String[] {"coins.data", "store.data"}) {
			RandomAccessFile f = new RandomAccessFile(new File(context.getFilesDir(), name), "rw");
			// Drops the last 2 bytes, which leaves the final field incomplete.
			f.setLength(f.length() - 2);
			f.close();
		}
		CoinData coins2 = new CoinData();
		StateUtil store2 = new StateUtil(null);
		TaskStorage.loadTasks(coins2, context, "coins.data");
		TaskStorage.loadTasks(store2, context, "store.data");
		// Although 1234 coins were saved, the wallet shows 300: the cut file leaves none of the
		// fields read before it.
		assertEquals(300, coins2.getCoins());
		assertEquals(-1, coins2.getLastTime());
		assertFalse(store2.getItems()[1].active);
		assertTrue(store2.getItems()[0].active);
		assertEquals(0, store2.getCurrentItem().getLevel());
		CoinData first = new CoinData();
		// With no file at all, the defaults are 300 coins and 10 chips.
		TaskStorage.loadTasks(first, context, "missing.data");
		assertEquals(300, first.getCoins());
		assertEquals(10, first.getBonusCoins());
	}
}

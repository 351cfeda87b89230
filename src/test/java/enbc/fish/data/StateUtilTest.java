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
	private final StateUtil store = new StateUtil(null);
	private final CoinData coins = new CoinData();

	@Test
	public void purchasesAnswerDoneShortOrNothingToBuy() {
		// Gun 0 is owned, gun 1 costs 500 coins of the 300 at start.
		assertEquals(1, store.unlock(0, coins));
		assertEquals(0, store.unlock(1, coins));
		assertEquals(1, store.buy(1, coins));
		assertEquals(300, coins.getCoins());
		coins.addCoins(200);
		assertEquals(2, store.unlock(1, coins));
		assertTrue(store.getStates()[1].active);
		assertEquals(0, coins.getCoins());
		// Four power and four speed levels: 200 + 400 + 800 + 1600 coins each.
		coins.addCoins(6000);
		for (int i = 0; i < 4; i++) {
			assertEquals(2, store.buy(1, coins));
			assertEquals(2, store.upgrade(1, coins));
		}
		assertEquals(1, store.buy(1, coins));
		assertEquals(1, store.upgrade(1, coins));
		assertEquals(0, coins.getCoins());
		assertEquals(4, store.getItems()[1].reelIndex);
		assertEquals(0, store.upgrade(0, coins));
		// Tools and storage are paid in chips: 10 at start, a bomb costs 10, storage level 1 20.
		int[] tools = new int[3];
		assertEquals(2, store.buyUpgrade(0, coins));
		assertEquals(0, store.buyUpgrade(1, coins));
		assertEquals(0, store.buyStorage(coins));
		store.fill(tools);
		assertArrayEquals(new int[] {4, 3, 3}, tools);
		assertEquals(0, coins.getBonusCoins());
		assertEquals(10, store.getUpgrade(0).value);
		store.addItem(2, 96);
		assertEquals(0, store.getUpgrade(2).value);
		coins.addBonus(1000);
		assertEquals(1, store.buyUpgrade(2, coins));
		for (int i = 0; i < 4; i++) {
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
			coins.applyStore(info.getLevel());
			assertEquals(max[level], coins.getMaxCoins());
			coins.addBonus(info.getPrice());
			store.buyStorage(coins);
		}
		assertFalse(store.getStorageInfo().hasNextLevel());
		assertEquals(8000, store.getStorageInfo().getNext());
		// One coin every 10 s below the maximum, none above it.
		coins.applyStore(0);
		coins.spend(205);
		coins.tick(1000);
		assertEquals(10, coins.getStep());
		coins.tick(26000);
		assertEquals(97, coins.getCoins());
		assertEquals(5, coins.getStep());
		coins.tick(10000000);
		assertEquals(500, coins.getCoins());
		assertEquals(0, coins.getStep());
		coins.addCoins(100);
		coins.tick(20000000);
		assertEquals(600, coins.getCoins());
	}

	@Test
	public void savedDataLoadsBackAndAMissingOrShortFileGivesDefaults() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		coins.addCoins(1234);
		coins.addBonus(56);
		coins.setLastTime(777);
		coins.addTotal(8);
		store.unlock(0, coins);
		coins.addCoins(500);
		store.unlock(1, coins);
		store.upgrade(1, coins);
		store.buyUpgrade(2, coins);
		store.buyStorage(coins);
		TaskStorage.saveTasks(coins, context, "coins.data");
		TaskStorage.saveTasks(store, context, "store.data");
		CoinData coins2 = new CoinData();
		StateUtil store2 = new StateUtil(null);
		TaskStorage.loadTasks(coins2, context, "coins.data");
		TaskStorage.loadTasks(store2, context, "store.data");
		assertEquals(coins.getCoins(), coins2.getCoins());
		assertEquals(coins.getBonusCoins(), coins2.getBonusCoins());
		assertEquals(777, coins2.getLastTime());
		assertEquals(8, coins2.getScore());
		assertTrue(store2.getItems()[1].active && store2.getItems()[1].isCoin);
		assertEquals(1, store2.getItems()[1].speedIndex);
		assertFalse(store2.getItems()[2].active);
		assertEquals(1, store2.getCurrentItem().getLevel());
		int[] tools = new int[3];
		store2.fill(tools);
		assertArrayEquals(new int[] {3, 3, 4}, tools);

		for (String name : new String[] {"coins.data", "store.data"}) {
			File file = new File(context.getFilesDir(), name);
			RandomAccessFile f = new RandomAccessFile(file, "rw");
			f.setLength(f.length() - 2);
			f.close();
		}
		CoinData coins3 = new CoinData();
		StateUtil store3 = new StateUtil(null);
		TaskStorage.loadTasks(coins3, context, "coins.data");
		TaskStorage.loadTasks(store3, context, "store.data");
		CoinData first = new CoinData();
		TaskStorage.loadTasks(first, context, "missing.data");
		assertEquals(300, first.getCoins());
		assertEquals(300, coins3.getCoins());
		assertEquals(10, coins3.getBonusCoins());
		assertEquals(-1, coins3.getLastTime());
		assertFalse(store3.getItems()[1].active);
		assertTrue(store3.getItems()[0].active);
		assertEquals(0, store3.getCurrentItem().getLevel());
	}
}

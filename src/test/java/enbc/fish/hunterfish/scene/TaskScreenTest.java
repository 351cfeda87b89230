package enbc.fish.hunterfish.scene;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import enbc.fish.data.CoinData;
import enbc.fish.engine.display.Canvas;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.gun.GunController;
import enbc.fish.hunterfish.items.CounterItem;
import enbc.fish.hunterfish.items.Item;
import enbc.fish.hunterfish.items.ItemGroup;
import enbc.fish.hunterfish.sprites.ScorePopup;

@RunWith(RobolectricTestRunner.class)
public class TaskScreenTest {
	private Host host;

	/** Opens the task panel from the HUD, reads its goals and closes it with its back button. */
	private String goals() {
		host.tapOn((Canvas) Host.field(Host.field(host.scene(), "hud"), "rightButton"));
		assertEquals(11, host.sceneType());
		StringBuilder b = new StringBuilder();
		// Each row piece starts past the right edge of the one before it.
		Object reward = Host.field(host.scene(), "taskView");
		assertAfter(reward, "iconSprite", "valueText");
		for (Item item : (Item[]) Host.field(host.scene(), "tasks")) {
			b.append(Host.text(Host.field(item, "base"))).append(',');
			if (item instanceof CounterItem) {
				assertAfter(item, "middle", "valueLabel");
			}
		}
		host.tapIn((Canvas) Host.field(host.scene(), "camera"), (Canvas) Host.field(host.scene(), "backButton"));
		assertEquals(0, host.sceneType());
		return b.toString();
	}

	static void assertAfter(Object row, String left, String right) {
		Canvas l = (Canvas) Host.field(row, left), r = (Canvas) Host.field(row, right);
		assertTrue(r.getXAt(0) >= l.getXAt(1));
		assertTrue(((Canvas) row).width >= r.getXAt(1));
	}

	@Test
	public void goalsAdvanceAndAFinishedTaskPaysAndTheNextStarts() {
		// Task 5 as saved: 100 coins for a fish of kind 0, 1 coin used, 1 shock used, the beam.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putInt("TASK_INDEX", 5).putString("$SAVED_TASK", "100,0,true,0,0,1,0,1,0,1,2,0,1,2,5,0,1").commit();
		host = new Host(null);
		host.toPlay();
		assertEquals("0 / 1,0 / 1,0 / 1,0 / 1,", goals());
		// A shot costs a coin; not every net catches.
		Item counter = ((Item[]) Host.field(Host.field(host.scenes(), "taskScreen"), "tasks"))[0];
		for (int i = 0; i < 10 && !counter.isComplete(); i++) {
			assertTrue(host.shootAt(0, 300));
			host.frames(40);
		}
		host.drag(472, 36, 400, 300); // a shock from the tool bar into the sea
		host.restart();
		host.toPlay();
		assertEquals("1 / 1,1 / 1,1 / 1,0 / 1,", goals());

		// The energy bar is full: the next touch fires the beam.
		((GunController) Host.field(host.scene(), "gunController")).finishLevel();
		host.frames(30);
		int coins = host.world().getCoinData().getCoins();
		assertTrue(host.shootAt(0, 300));
		host.frames(1);
		ScorePopup popup = (ScorePopup) Host.field(host.scene(), "scorePopup");
		assertEquals("+100", Host.text(Host.field(popup, "label")));
		assertTrue(host.world().getCoinData().getCoins() >= coins + 100);
		assertEquals(6, prefs.getInt("TASK_INDEX", 0));
		// The coin drop starts where the popup ends.
		for (int i = 0; i < 200 && (Integer) Host.field(popup, "popState") < 2; i++) {
			host.frames(1);
		}
		Object drops = Host.field(host.scene(), "netLayer");
		float[] x = (float[]) Host.field(drops, "startX"), y = (float[]) Host.field(drops, "startY");
		int n = (Integer) Host.field(drops, "count");
		boolean found = false;
		for (int i = 0; i < n; i++) {
			found |= x[i] == popup.getX() && y[i] == popup.getY();
		}
		assertTrue(found);
		// Task 6: 5 fish of kind 5 and 10 of kind 6.
		assertEquals("0 / 5,0 / 10,", goals());
	}

	@Test
	public void rewardsFollowTheTaskTableAndAreCreditedAsCoinsOrChips() {
		host = new Host(null);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
		CoinData wallet = host.world().getCoinData();
		// Task index, coin reward, chip reward: round m = index / 11 + 1 (at most 20) scales them.
		int[][] table = {{0, 0, 1}, {1, 100, 0}, {9, 499, 0}, {12, 200, 0}, {17, 400, 0}, {230, 0, 20}, {229, 9999, 0}};
		for (int[] row : table) {
			prefs.edit().putInt("TASK_INDEX", row[0]).remove("$SAVED_TASK").commit();
			ItemGroup task = (ItemGroup) Host.field(new TaskScreen(host.world(), host.scenes()), "currentTask");
			assertEquals(row[1], task.getValue());
			assertEquals(row[2], task.getOffset());
			assertEquals(row[1] > 0, task.isPrimary());
			int coins = wallet.getCoins(), chips = wallet.getBonusCoins();
			task.apply(host.world());
			assertEquals(coins + row[1], wallet.getCoins());
			assertEquals(chips + row[2], wallet.getBonusCoins());
		}
		prefs.edit().putInt("TASK_INDEX", 1000).commit();
		TaskScreen done = new TaskScreen(host.world(), host.scenes());
		assertFalse(done.claimTask((ScorePopup) Host.field(host.scenes().getPrimary(), "scorePopup")));
		assertEquals(990, Host.field(done, "taskIndex"));
	}
}

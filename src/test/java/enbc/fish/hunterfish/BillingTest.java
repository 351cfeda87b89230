/*
 * Tests purchase and reward handling in the game activity through Host. A pack marked paid before
 * start is consumed at billing setup, and the coins it gives are also saved. Activity results go
 * to billing or to the ad service by request code. Rewards are credited and saved, and the
 * offerwall message shows a toast with the coin count.
 */
package enbc.fish.hunterfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.renbetix.core.AdManager;
import com.renbetix.core.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import enbc.fish.data.CoinData;
import enbc.fish.host.Host;
import enbc.fish.hunterfish.storage.TaskStorage;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/** The wallet as coins.data holds it. */
	private static CoinData saved(Host host) {
		// Loaded fresh from coins.data, so the test sees what was saved rather than the wallet in
		// memory.
		CoinData c = new CoinData();
		TaskStorage.loadTasks(c, host.activity, "coins.data");
		return c;
	}

	@Test
	public void packsPaidEarlierAreConsumedAtSetupAndResultsReachBilling() {
		// A pack paid earlier is consumed when billing is set up at the start.
		IabHelper.markPaid("fishing_7");
		Host host = new Host(null);
		// 300 to start plus the pack gives 2300.
		assertEquals(2300, host.world().getCoinData().getCoins());
		assertEquals(2300, saved(host).getCoins());
		// The purchase flow's result goes to the billing helper, any other to the ad service.
		AdManager.calls.clear();
		host.activity.onActivityResult(IabHelper.REQUEST_CODE, Activity.RESULT_OK, null);
		assertFalse(AdManager.calls.contains("handleActivityResult"));
		host.activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(AdManager.calls.contains("handleActivityResult"));
	}

	@Test
	public void rewardsAreCreditedAndSavedAndTheOfferWallToastCountsCoins() {
		Host host = new Host(null);
		// Type 1 adds coins and type 2 adds chips: 300 + 50 and 10 + 5.
		host.activity.applyReward(1, 50);
		host.activity.applyReward(2, 5);
		assertEquals(350, host.world().getCoinData().getCoins());
		assertEquals(15, host.world().getCoinData().getBonusCoins());
		CoinData file = saved(host);
		assertEquals(350, file.getCoins());
		assertEquals(15, file.getBonusCoins());
		// Message 13 carries the coin count in arg1; a count of 1 gives "coin", 40 gives "coins".
		host.activity.handleMessage(Message.obtain(null, 13, 1, 0));
		assertEquals("Congratulations! You earned 1 coin from offerwall.", ShadowToast.getTextOfLatestToast());
		host.activity.handleMessage(Message.obtain(null, 13, 40, 0));
		assertEquals("Congratulations! You earned 40 coins from offerwall.", ShadowToast.getTextOfLatestToast());
	}
}

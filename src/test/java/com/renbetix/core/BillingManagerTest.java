/*
 * Checks how BillingManager handles failures under Robolectric. Each failing setup, inventory,
 * consume or purchase result must show an "Error: ..." toast. Only SKUs that are both paid and
 * listed at setup may reach the consume callback, which records them in consumed. Once the helper
 * is cleared, the handlers must stay silent. A second test checks the toasts for a purchase made
 * before setup and for a purchase flow that throws.
 */
package com.renbetix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> consumed = new ArrayList<String>();
	private final BillingManager billing = new BillingManager();

	/**
	 * Reads the latest toast and then clears it, so each assertion sees only the toast raised
	 * since the previous call; null means none was shown.
	 */
	private String toast() {
		CharSequence t = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return t == null ? null : t.toString();
	}

	@Test
	public void handlersToastFailuresAndConsumeOnlyListedPaidPacks() {
		// Before setup nothing reaches a helper.
		assertFalse(billing.handleActivityResult(IabHelper.REQUEST_CODE, 0, null));
		// The callback records every SKU handed to it, and "a" and "b" are the only SKUs listed
		// for consumption at this setup.
		billing.setup(activity, sku -> consumed.add(sku), "", Arrays.asList("a", "b"));
		assertTrue(billing.handleActivityResult(IabHelper.REQUEST_CODE, 0, null));
		// The expected texts share one pattern: a prefix, then the result's message, then its
		// response code in brackets, for example 3 after "Billing unavailable".
		new SetupFinishedHandler(billing).onSetupFinished(new IabResult(3, "Billing unavailable"));
		assertEquals("Error: Problem setting up in-app billing: Billing unavailable (response: 3)", toast());
		billing.inventoryListener.onQueryInventoryFinished(new IabResult(6, "down"), null);
		assertEquals("Error: Failed to query inventory: down (response: 6)", toast());
		billing.consumeListener.onConsumeFinished(new Purchase("inapp", "a"), new IabResult(8, "Nothing paid to use up"));
		assertEquals("Error: Error while consuming: Nothing paid to use up (response: 8)", toast());
		// A paid SKU the game does not sell is not consumed.
		IabHelper.markPaid("c");
		// "c" is paid but not listed, so no toast appears and consumed stays empty.
		billing.purchase(activity, "c");
		assertNull(toast());
		// "a" was never marked paid, so the purchase ends with response 6 and a toast, and nothing
		// is consumed.
		billing.purchase(activity, "a");
		assertEquals("Error: Error purchasing: Nobody paid for a (response: 6)", toast());
		IabHelper.markPaid("b");
		billing.purchase(activity, "b");
		// Only "b", which is both paid and listed, reaches the callback.
		assertEquals(Arrays.asList("b"), consumed);
		// The paid SKU "c" is still owned, but not listed: the next setup leaves it.
		billing.setup(activity, sku -> consumed.add(sku), "", Arrays.asList("a", "b"));
		assertEquals(Arrays.asList("b"), consumed);
		// Once the helper is gone the handlers do nothing.
		billing.helper = null;
		billing.consumeListener.onConsumeFinished(new Purchase("inapp", "a"), new IabResult(0, "ok"));
		billing.purchaseListener.onPurchaseFinished(new IabResult(6, "x"), null);
		assertEquals(Arrays.asList("b"), consumed);
		assertNull(toast());
		// Listing "c" at this setup lets the still-owned "c" through, so consumed grows from b to
		// b, c.
		billing.setup(activity, sku -> consumed.add(sku), "", Arrays.asList("c"));
		assertEquals(Arrays.asList("b", "c"), consumed);
	}

	@Test
	public void aPurchaseThatThrowsShowsTheErrorToast() {
		// No setup ran for this helper, so the purchase produces the "before the billing setup
		// ran" toast.
		billing.helper = new IabHelper(activity, "");
		billing.purchase(activity, "a");
		assertEquals("Error: Purchase asked for before the billing setup ran", toast());
		billing.helper = new IabHelper(activity, "") {
			@Override
			public void launchPurchaseFlow(Activity a, String sku, String type, PurchaseFinishedListener l, String extra) {
				throw new IllegalStateException();
			}
		};
		// The thrown IllegalStateException must not escape purchase; it must show up as the
		// generic unknown-reason toast.
		billing.purchase(activity, "a");
		assertEquals("Error: Error purchase: Unknown reason. Please try again", toast());
	}
}

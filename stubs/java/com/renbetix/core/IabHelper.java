// Stand-in for the in-app billing service client (no billing service exists here). Setup succeeds;
// nothing is paid, so every purchase is answered with a failure result and the inventory is empty.
// Only a test's own call to markPaid makes a SKU paid: then it is owned, and its purchase and
// consume succeed (consuming spends the mark). As the real client does, a purchase on a helper whose
// setup has not run throws IllegalStateException.
package com.renbetix.core;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	/** Request code of the purchase flow; handleActivityResult takes the results carrying it. */
	public static final int REQUEST_CODE = 10001;

	private static final Set<String> paid = new HashSet<String>();
	private boolean setUp;

	public IabHelper(Activity activity, String base64PublicKey) {
	}

	public static synchronized void markPaid(String sku) {
		paid.add(sku);
	}

	private static synchronized boolean isPaid(String sku) {
		return paid.contains(sku);
	}

	public void startSetup(SetupFinishedListener listener) {
		setUp = true;
		listener.onSetupFinished(new IabResult(0, "Billing stand-in ready"));
	}

	public void queryInventoryAsync(QueryInventoryListener listener) {
		Inventory inventory = new Inventory();
		synchronized (IabHelper.class) {
			for (String sku : paid) {
				inventory.purchases.put(sku, new Purchase("inapp", sku));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Paid items listed"), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, String itemType,
			PurchaseFinishedListener listener, String extraData) {
		if (!setUp) {
			throw new IllegalStateException("Purchase asked for before the billing setup ran");
		}
		if (isPaid(sku)) {
			listener.onPurchaseFinished(new IabResult(0, "Paid"), new Purchase(itemType, sku));
		} else {
			listener.onPurchaseFinished(new IabResult(6, "Nobody paid for " + sku), null);
		}
	}

	public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
		boolean owned;
		synchronized (IabHelper.class) {
			owned = paid.remove(purchase.getSku());
		}
		listener.onConsumeFinished(purchase, owned ? new IabResult(0, "Used up " + purchase.getSku())
				: new IabResult(8, "Nothing paid to use up"));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return requestCode == REQUEST_CODE;
	}
}

/*
 * Runs in-app billing for an activity. setup creates the helper and starts its setup. The setup
 * handler queries inventory, and the inventory handler consumes owned items from the SKU list.
 * purchase launches the buy flow, and its handler consumes the bought item. The handler objects
 * read this manager's fields directly. Errors appear as toasts on the UI thread, and setup must
 * run before purchase because purchase calls helper directly.
 */
package com.renbetix.core;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public final class BillingManager {
	Activity activity;
	PurchaseConsumer callback;

	QueryInventoryListener inventoryListener = new InventoryQueryHandler(this);
	PurchaseFinishedListener purchaseListener = new PurchaseFinishedHandler(this);
	ConsumeFinishedListener consumeListener = new ConsumeFinishedHandler(this);

	IabHelper helper;
	List skus;

	public final void setup(Activity activity, PurchaseConsumer callback,
			String key, List skus) {
		this.activity = activity;
		this.callback = callback;

		helper = new IabHelper(this.activity, key);
		this.skus = skus;
		helper.startSetup(new SetupFinishedHandler(this));
	}

	/**
	 * Replacing the stored activity makes both the purchase flow and later error toasts use the
	 * screen that started this purchase.
	 */
	public final void purchase(Activity activity, String sku) {
		this.activity = activity;

		try {
			helper.launchPurchaseFlow(this.activity, sku, "inapp",
					purchaseListener, "");
		} catch (IllegalStateException e) {
			// An IllegalStateException from the launch is shown as a toast, with a fixed fallback
			// text when the exception carries no message.
			if (e.getMessage() != null)
				showError(e.getMessage());
			else
				showError("Error purchase: Unknown reason. Please try again");
		}
	}

	final void showError(String message) {
		activity.runOnUiThread(new ErrorToastRunnable(this, message));
	}

	public final boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// helper is null until setup runs; returning false tells the caller the result was not
		// handled here.
		if (helper == null)
			return false;

		return helper.handleActivityResult(requestCode, resultCode, data);
	}
}

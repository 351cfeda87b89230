/*
 * Callback told when a purchase flow ends, with result and purchase.
 */
package com.renbetix.core;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(IabResult result, Purchase purchase);
}

/*
 * Callback told when consuming a purchase ends, with its outcome.
 */
package com.renbetix.core;

public interface ConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, IabResult result);
}

/*
 * Callback told when billing setup ends; IabResult.isSuccess shows the outcome.
 */
package com.renbetix.core;

public interface SetupFinishedListener {
	void onSetupFinished(IabResult result);
}

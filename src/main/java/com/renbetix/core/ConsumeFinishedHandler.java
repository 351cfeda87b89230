/*
 * Reports a consumed SKU to the manager's callback when the consume succeeded, or shows an error
 * toast otherwise; it does nothing while the manager has no helper.
 */
package com.renbetix.core;

final class ConsumeFinishedHandler implements ConsumeFinishedListener {
	final BillingManager manager;

	ConsumeFinishedHandler(BillingManager billingManager) {
		manager = billingManager;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, IabResult result) {
		if (manager.helper == null)
			return;

		if (result.isSuccess()) {
			manager.callback.consume(purchase.getSku());
		} else {
			manager.showError("Error while consuming: " + result);
		}
	}
}

/*
 * Shows an error when billing setup fails; on success it queries inventory, and the manager's
 * inventory listener then consumes owned SKUs.
 */
package com.renbetix.core;

final class SetupFinishedHandler implements SetupFinishedListener {
	final BillingManager manager;

	SetupFinishedHandler(BillingManager billingManager) {
		manager = billingManager;
	}

	@Override
	public final void onSetupFinished(IabResult result) {
		if (!result.isSuccess()) {
			manager.showError("Problem setting up in-app billing: " + result);
		} else if (manager.helper != null) {
			manager.helper.queryInventoryAsync(manager.inventoryListener);
		}
	}
}

/*
 * Shows an error when the purchase flow fails. Otherwise it starts an async consume of the
 * purchase when its SKU is in the manager's list, so that item can be bought again. Purchases of
 * other SKUs are left unconsumed.
 */
package com.renbetix.core;

final class PurchaseFinishedHandler implements PurchaseFinishedListener {
	final BillingManager manager;

	PurchaseFinishedHandler(BillingManager billingManager) {
		manager = billingManager;
	}

	@Override
	public final void onPurchaseFinished(IabResult result, Purchase info) {
		if (manager.helper == null)
			return;

		if (result.isFailure()) {
			manager.showError("Error purchasing: " + result);
			return;
		}

		String sku = info.getSku();
		if (manager.skus == null || manager.skus.size() <= 0)
			return;

		if (manager.skus.contains(sku))
			manager.helper.consumeAsync(info, manager.consumeListener);
	}
}

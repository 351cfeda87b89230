/*
 * After setup's inventory query, starts an async consume for each listed SKU that the inventory
 * holds a purchase for, so owned items get consumed; a failed query shows a toast and stops.
 */
package com.renbetix.core;

final class InventoryQueryHandler implements QueryInventoryListener {
	final BillingManager manager;

	InventoryQueryHandler(BillingManager billingManager) {
		manager = billingManager;
	}

	@Override
	public final void onQueryInventoryFinished(IabResult result,
			Inventory inventory) {
		if (manager.helper == null)
			return;

		if (result.isFailure()) {
			manager.showError("Failed to query inventory: " + result);
			return;
		}

		// A null or empty SKU list skips the loop, and each consume result arrives at the
		// manager's consumeListener.
		if (manager.skus != null && manager.skus.size() > 0) {
			for (int i = 0; i < manager.skus.size(); i++) {
				String sku = (String) manager.skus.get(i);
				Purchase purchase = inventory.getPurchase(sku);
				if (purchase != null) {
					manager.helper.consumeAsync(purchase, manager.consumeListener);
				}
			}
		}
	}
}

/*
 * Callback given the query's result and the owned purchases by SKU.
 */
package com.renbetix.core;

public interface QueryInventoryListener {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}

package com.renbetix.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned, by SKU.
 */
public final class Inventory {
	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	/** Null when the SKU is not owned. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}

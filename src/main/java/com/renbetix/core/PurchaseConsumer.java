package com.renbetix.core;

/**
 * Grants the goods of a purchase once it is consumed.
 */
public interface PurchaseConsumer {
	void consume(String sku);
}

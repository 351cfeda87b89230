/*
 * Shows a long toast of "Error: " plus the message on the manager's current activity;
 * BillingManager posts it to the UI thread.
 */
package com.renbetix.core;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {
	private final String message;
	final BillingManager manager;

	ErrorToastRunnable(BillingManager billingManager, String message) {
		manager = billingManager;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(manager.activity, "Error: " + message, Toast.LENGTH_LONG).show();
	}
}

/*
 * Wraps a billing response code and message in an IabResult, passes that result's message and any
 * cause to Exception, and keeps the result so callers can read the code.
 */
package com.renbetix.core;

public final class BillingException extends Exception {
	IabResult result;

	public BillingException(int response, String message) {
		this(new IabResult(response, message));
	}

	public BillingException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	private BillingException(IabResult r) {
		this(r, null);
	}

	private BillingException(IabResult result, Exception cause) {
		super(result.getMessage(), cause);
		this.result = result;
	}

	public final IabResult getResult() {
		return result;
	}
}

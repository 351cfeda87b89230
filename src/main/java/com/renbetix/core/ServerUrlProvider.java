package com.renbetix.core;

/**
 * The prefix of the promo server's URLs. The system property renbetix.server replaces it (e.g.
 * "http://127.0.0.1:8080/" to reach a server on this machine); the default is "http://".
 */
public final class ServerUrlProvider {
	public static String getServerUrl() {
		return System.getProperty("renbetix.server", "http://");
	}
}

// Stand-in for the ad service's banner and interstitial calls made by SceneManager (no such
// service exists here). Each call is recorded by name in calls.
package com.renbetix.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PromoManager {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void loadAd() {
		calls.add("loadAd");
	}

	public static void pauseAds() {
		calls.add("pauseAds");
	}

	public static void showInterstitial() {
		calls.add("showInterstitial");
	}

	public static void showBanner() {
		calls.add("showBanner");
	}

	public static void hideBanner() {
		calls.add("hideBanner");
	}
}

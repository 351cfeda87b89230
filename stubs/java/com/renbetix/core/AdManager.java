// Stand-in for the ad, offer-wall and analytics service the game reports to (no such service
// exists here). Each call is recorded by name in calls; onBackKey finishes the activity, as an
// exit-ad SDK does, and handleActivityResult takes no result.
package com.renbetix.core;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdManager {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private static Activity activity;

	public static void init(Activity a) {
		activity = a;
		calls.add("init");
	}

	public static void connect() {
		calls.add("connect");
	}

	public static void requestAd() {
		calls.add("requestAd");
	}

	public static void logEvent(String name) {
		calls.add("logEvent " + name);
	}

	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("handleActivityResult");
		return false;
	}

	public static void onBackKey() {
		calls.add("onBackKey");
		activity.finish();
	}

	public static void onPause() {
		calls.add("onPause");
	}

	public static void onResume() {
		calls.add("onResume");
	}

	public static void onDestroy() {
		calls.add("onDestroy");
	}

	public static void showOffers() {
		calls.add("showOffers");
	}

	public static void showInterstitial() {
		calls.add("showInterstitial");
	}
}

/*
 * Reads and writes single keys through static calls that fetch the default SharedPreferences from
 * the given Context each time, so no instance is kept.
 */
package enbc.fish.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings in the default SharedPreferences. putString with null removes the key.
 */
public final class Preferences {
	/**
	 * A different file from the one com.renbetix.core.Preferences keeps under the name renbetix.
	 */
	private static SharedPreferences get(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	/**
	 * commit writes before returning; its success flag is ignored.
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}
}

package com.renbetix.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own settings (RemoteConfig's fields), in their own SharedPreferences file.
 */
public final class Preferences {
	private final SharedPreferences prefs;

	public Preferences(Context context) {
		prefs = context.getSharedPreferences("renbetix", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}

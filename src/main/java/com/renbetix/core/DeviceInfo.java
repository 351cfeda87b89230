package com.renbetix.core;

import android.content.Context;
import android.os.Build;

/**
 * Device description sent to the promo server: maker, model and SDK level, with every character
 * outside [A-Za-z0-9._-] replaced by '_' so it can stand in a URL as it is.
 */
public final class DeviceInfo {
	public static String getDeviceInfo(Context context) {
		String info = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT;
		return info.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}

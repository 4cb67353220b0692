/*
 * Reads the device's ANDROID_ID from the secure settings through the given context.
 */
package com.eldanex.modules.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {

	private DeviceInfo() {
	}

	/**
	 * the ANDROID_ID of the device; "" when it has none
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}

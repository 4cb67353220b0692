// Stand-in for the umeng common SDK's DeviceInfo (the SDK is not served).
package com.umeng.common.ufp;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	/** The device's ANDROID_ID. */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The wifi MAC address; null, as current Android versions no longer give it to apps. */
	public static String getMac(Context context) {
		// Umeng's SDK asks WifiManager; this stub ignores context.
		return null;
	}
}

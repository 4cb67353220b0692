/*
 * Stateless static helpers. Those needing resources or system services take a Context and query it
 * on every call, caching nothing.
 */
package com.eldanex.modules.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers for numbers in text, text lengths, screen sizes, the soft keyboard, the network and
 * the package.
 */
public final class DisplayUtil {

	private DisplayUtil() {
	}

	/**
	 * the decimal int in text; -1 when it is null or not a number
	 */
	public static int parseInt(String text) {
		try {
			// Integer.parseInt also throws NumberFormatException for null, so one catch covers
			// both cases. The text "-1" also yields -1.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * the decimal long in text; -1 when it is null or not a number
	 */
	public static long parseLong(String text) {
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return -1L;
		}
	}

	/**
	 * an amount like "12.5"; 0 when it is null or not a number
	 */
	public static float parseNumber(String text) {
		// Float.parseFloat throws NullPointerException for null rather than NumberFormatException,
		// so null is checked first.
		if (text == null) {
			return 0f;
		}
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/**
	 * whether the whole input matches the regex; false for null input
	 */
	public static boolean matches(String regex, String input) {
		// The regex must match the entire input and is compiled on each call.
		return input != null && Pattern.matches(regex, input);
	}

	/**
	 * a mainland mobile number: 11 digits starting with 1
	 */
	public static boolean isPhoneNumber(String text) {
		// Any leading "+", space or country code makes the match fail.
		return text != null && Pattern.matches("1[0-9]{10}", text);
	}

	/**
	 * length in which a char above U+00FF (Chinese and other wide text) counts 2, others 1
	 */
	public static int getStringLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// "ab中" counts 1 + 1 + 2 = 4.
			length += text.charAt(i) > 0xFF ? 2 : 1;
		}
		return length;
	}

	/**
	 * dp to whole pixels, rounded
	 */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		// Pixel width for the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void hideSoftInput(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * shows the keyboard for the view that has the focus
	 */
	public static void showSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Being a toggle, this call hides the keyboard if it is already showing.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * whether the active connection is a mobile one
	 */
	public static boolean is3G(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Checks only the type: any mobile generation counts, and being connected is not required.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	public static void showNetworkSettings(Activity activity) {
		// Started from an Activity, so no new-task flag is needed.
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * the package's version name; "" when the package is not found
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * the value of the application's meta-data entry (a number in the manifest is an Integer);
	 * null when there is none
	 */
	public static Object getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all.
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * the "channel" meta-data as text, "null" when missing
	 */
	public static String getChannel(Context context) {
		// A numeric channel comes back as its digits, e.g. 1001 gives "1001".
		return String.valueOf(getMetaData(context, "channel"));
	}

	/**
	 * a time in milliseconds as date and time like "2014-05-01 18:30"
	 */
	public static String formatTime(long millis) {
		// A new formatter per call avoids sharing one SimpleDateFormat across threads; it uses the
		// default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * creates the directory and its parents when missing
	 */
	public static void ensureDirectory(File dir) {
		if (!dir.exists()) {
			// mkdirs also creates every missing parent.
			dir.mkdirs();
		}
	}
}

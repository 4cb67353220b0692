/*
 * Reads and writes single string and int values in a SharedPreferences file that is picked by name
 * on every call, so callers must pass the same name to see their own values.
 */
package com.eldanex.modules.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in a named SharedPreferences file (private mode). Missing values read as "" and 0
 * unless a default is given.
 */
public final class PrefsUtils {

	private PrefsUtils() {
	}

	/**
	 * The file is looked up again on every call; no instance is held here.
	 */
	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String name, String key) {
		return prefs(context, name).getString(key, "");
	}

	public static void putString(Context context, String name, String key, String value) {
		// commit writes before it returns, but its success flag is ignored, so a failed write goes
		// unreported.
		prefs(context, name).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String name, String key, int defValue) {
		return prefs(context, name).getInt(key, defValue);
	}

	public static int getInt(Context context, String name, String key) {
		return getInt(context, name, key, 0);
	}

	public static void putInt(Context context, String name, String key, int value) {
		prefs(context, name).edit().putInt(key, value).commit();
	}
}

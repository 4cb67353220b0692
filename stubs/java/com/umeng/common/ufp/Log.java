// Stand-in for the umeng common SDK's Log (the SDK is not served): passes to android.util.Log.
package com.umeng.common.ufp;

public class Log {

	public static void debug(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable e) {
		android.util.Log.d(tag, msg, e);
	}

	public static void info(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}
}

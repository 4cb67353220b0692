/*
 * Stand-in for the Tencent open SDK's log class (not served), named as the app spells it.
 */
package com.tencent.a.a;

import android.util.Log;

public class d {
	/** Logs a message under the tag. */
	public static void a(String tag, String msg) {
		Log.i(tag, msg);
	}
}

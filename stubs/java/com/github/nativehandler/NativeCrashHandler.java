/*
 * Stand-in for com.github.nativehandler.NativeCrashHandler (not served): a native crash
 * handler that is plain. It registers nothing. Only the members the app calls.
 */
package com.github.nativehandler;

import android.content.Context;

public class NativeCrashHandler {
	/** Registers no handler for native crashes. */
	public void registerForNativeCrash(Context context) {
	}
}

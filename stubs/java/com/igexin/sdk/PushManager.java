/*
 * Stand-in for the igexin (Getui) push SDK's PushManager (not served): a push service that is
 * plain. It starts nothing and delivers no pushes. Only the members the app calls.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	/** Starts no push service: nothing will be delivered. */
	public void initialize(Context context) {
	}
}

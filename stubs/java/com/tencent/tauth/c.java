/*
 * Stand-in for a class of the Tencent open SDK (not served), named as the app spells it: the
 * app's handle on the SDK for an app id. It signs nobody in. Only the members the app calls.
 */
package com.tencent.tauth;

import android.content.Context;

public class c {
	private final String appId;

	private c(String appId) {
		this.appId = appId;
	}

	public static c a(String appId, Context context) {
		return new c(appId);
	}
}

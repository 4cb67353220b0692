/*
 * Stand-in for a class of the Weibo SDK (not served), named as the app spells it: the app's
 * sign-in settings (app key, redirect URL, scope). Only the members the app calls.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

public class c {
	final String appKey;
	final String redirectUrl;
	final String scope;

	public c(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}

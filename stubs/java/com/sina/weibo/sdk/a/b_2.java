/*
 * Stand-in for a class of the Weibo SDK (not served), named as the app spells it: a sign-in
 * request made of the activity's context and its settings. Only the members the app calls.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b_2 {
	final Context context;
	final c authInfo;

	public b_2(Context context, c authInfo) {
		this.context = context;
		this.authInfo = authInfo;
	}
}

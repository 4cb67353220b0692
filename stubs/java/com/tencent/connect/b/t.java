/*
 * Stand-in for a class of the Tencent open SDK (not served), named as the app spells it: QQ
 * sign-in for an app id. It signs nobody in: a login ends with onCancel on the listener, on the
 * main thread. Only the members the app calls.
 */
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

public class t {
	public static t a(String appId, Context context) {
		return new t();
	}

	/** Ends the session (logout): no one is signed in. */
	public void b() {
	}

	/** Takes the session's access token: no one is signed in all the same. */
	public void a(Context context, String token) {
	}

	/** Signs nobody in: the listener hears onCancel. */
	public void a(Activity activity, String scope, final IUiListener listener) {
		// The Tencent SDK opens QQ or a web page to sign in here; this stub never does.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}
}

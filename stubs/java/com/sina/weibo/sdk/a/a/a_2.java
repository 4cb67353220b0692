/*
 * Stand-in for the Weibo SDK's single sign-on handler (not served), named as the app spells it.
 * It signs nobody in: authorizing ends with onCancel on the listener, on the main thread, and
 * activity results are not for it. Only the members the app calls.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class a_2 {
	public a_2(Activity activity, b_2 request) {
	}

	/** Signs nobody in: the listener hears onCancel. */
	public void a(final WeiboAuthListener listener) {
		// The Weibo SDK starts an actual sign-in at this point, but this stub never shows any
		// sign-in screen.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}

	/** Takes the activity result of a sign-in; none was started, so there is nothing to do. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}

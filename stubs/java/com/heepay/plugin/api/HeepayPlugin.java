/*
 * Stand-in for the Heepay (WeChat pay) plugin's HeepayPlugin (not served): billing that takes
 * no money. pay answers as the plugin does, through the activity's onActivityResult with result
 * code 4128 and a "respCode" extra, here "-1" (payment failed: unpaid) unless a test set another
 * answer. Only the members the app calls.
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HeepayPlugin {
	/** Result code of the plugin's answer. */
	public static final int RESULT_CODE = 4128;
	/** Request code the answer comes back with. */
	public static final int REQUEST_CODE = 10;
	/** The answer of this stand-in: failed, nothing paid. */
	public static final String UNPAID = "-1";

	private static volatile String respCode = UNPAID;

	/** Takes "token_id,store_id,orderno,30" and answers later on the main thread, unpaid. */
	public static void pay(final Activity activity, String payInfo) {
		// payInfo is never read and no payment screen opens; the answer uses respCode as it stands
		// at this call.
		final Intent data = new Intent();
		data.putExtra("respCode", respCode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				deliver(activity, REQUEST_CODE, RESULT_CODE, data);
			}
		});
	}

	/** For tests: sets the respCode of later answers ("01" paid, "00" in process; null restores UNPAID). */
	public static void setAnswer(String code) {
		respCode = code != null ? code : UNPAID;
	}

	// An activity's onActivityResult is protected: the plugin's own activity would return the result.
	// The unionpay stand-in answers through it too.
	public static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
		try {
			Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			method.setAccessible(true);
			method.invoke(activity, requestCode, resultCode, data);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Stand-in for the UnionPay payment control's entry class (not served), named as the app spells
 * it: billing that takes no money. a(activity, order, mode) starts "the control" (returns 0, so
 * no install is asked for) and answers later through the activity's onActivityResult with a
 * "pay_result" extra, here "cancel" (unpaid) unless a test set another answer. Only the members
 * the app calls.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.heepay.plugin.api.HeepayPlugin;

public class a_2 {
	/** Request code the answer comes back with. */
	public static final int REQUEST_CODE = 10;
	/** The answer of this stand-in: cancelled, nothing paid. */
	public static final String UNPAID = "cancel";

	private static volatile String payResult = UNPAID;

	/** Installs no payment control. */
	public static void a(Activity activity) {
	}

	/** Starts paying the order (0: the control is there) and answers later on the main thread, unpaid. */
	public static int a(final Activity activity, String order, String mode) {
		final Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HeepayPlugin.deliver(activity, REQUEST_CODE, Activity.RESULT_OK, data);
			}
		});
		return 0;
	}

	/** For tests: sets the pay_result of later answers ("success", "fail"; null restores UNPAID). */
	public static void setAnswer(String result) {
		payResult = result != null ? result : UNPAID;
	}
}

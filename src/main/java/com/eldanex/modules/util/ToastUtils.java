/*
 * Shows short toasts through one shared static Toast, cancelling the earlier one first so toasts
 * shown here do not queue up.
 */
package com.eldanex.modules.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new one replaces the one still showing.
 */
public final class ToastUtils {

	private static Toast toast;

	private ToastUtils() {
	}

	public static void show(Context context, CharSequence text) {
		// Null or empty text returns early and leaves the current toast showing.
		if (text == null || text.length() == 0) return;
		cancel();
		// The application context keeps the stored toast from holding an activity.
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getText(resId));
	}

	/**
	 * hides the toast that is showing, if any
	 */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}

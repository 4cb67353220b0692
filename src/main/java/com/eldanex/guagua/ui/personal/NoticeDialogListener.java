/*
 * Clears the page's hold on its notice dialog when that dialog is dismissed.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

/**
 * The notice of the registration success page has gone away: the page no longer holds it.
 */
final class NoticeDialogListener implements DialogInterface.OnDismissListener {
	final RegisterSuccessActivity activity;

	NoticeDialogListener(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Identity check: a late dismissal of an older dialog must not clear a newer notice the
		// page holds.
		if (activity.noticeDialog == dialog) {
			activity.noticeDialog = null;
		}
	}
}

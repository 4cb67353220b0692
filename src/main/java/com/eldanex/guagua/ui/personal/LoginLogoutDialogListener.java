/*
 * Confirm-logout button handler that defers the actual logout by 200 ms through DelayedDismissTask
 * instead of running it inside the click.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;
import android.os.Handler;

final class LoginLogoutDialogListener implements DialogInterface.OnClickListener {
	final PersonalFragment fragment;

	LoginLogoutDialogListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The Handler binds to the looper of the thread running onClick, so the task later runs on
		// that same thread.
		new Handler().postDelayed(new DelayedDismissTask(this), 200L);
	}
}

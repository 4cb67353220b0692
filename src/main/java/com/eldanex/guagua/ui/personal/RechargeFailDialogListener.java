/*
 * Handles the recharge-fail dialog's buttons: positive enters a room through the activity,
 * negative dismisses the dialog, and any other button is ignored.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class RechargeFailDialogListener implements DialogInterface.OnClickListener {
	final RechargeFailActivity activity;

	RechargeFailDialogListener(RechargeFailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.enterRoom();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}

/*
 * Opens the red diamond page for any button of the dialog it is set on, passing null for both
 * extra arguments.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

import com.eldanex.guagua.util.UiUtils;

/**
 * Opens the red diamond recharge page from the lottery dialogs.
 */
final class RechargeClickListener implements DialogInterface.OnClickListener {
	final SweepStakeActivity activity;

	RechargeClickListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UiUtils.enterRedDiamondPage(activity, null, null);
	}
}

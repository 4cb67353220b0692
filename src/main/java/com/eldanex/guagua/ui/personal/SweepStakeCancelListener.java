/*
 * Dialog button handler that passes the click to the sweepstake activity's handleAction, the same
 * call the retry listener makes.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class SweepStakeCancelListener implements DialogInterface.OnClickListener {
	final SweepStakeActivity activity;
	
	SweepStakeCancelListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleAction();
	}
}

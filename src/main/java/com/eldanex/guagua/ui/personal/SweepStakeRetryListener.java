/*
 * Dialog retry button handler that calls the sweepstake activity's handleAction, exactly as the
 * cancel listener does.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

final class SweepStakeRetryListener implements DialogInterface.OnClickListener {
	final SweepStakeActivity activity;
	
	SweepStakeRetryListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleAction();
	}
}

/*
 * Dialog button handler that turns on the shared AppState enabled flag, then starts the login
 * screen from the sweepstake activity's context.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.util.AppState;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	final SweepStakeActivity activity;
	
	LoginRedirectListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppState.getInstance().enabled = true;
		activity.context.startActivity(new Intent(activity.context, LoginActivity.class));
	}
}

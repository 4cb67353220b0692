/*
 * Dialog button handler that turns on the shared AppState enabled flag, which the register
 * callbacks check before setting type 102, then starts the registration screen.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.util.AppState;

final class RegisterRedirectListener implements DialogInterface.OnClickListener {
	final SweepStakeActivity activity;
	
	RegisterRedirectListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppState.getInstance().enabled = true;
		activity.context.startActivity(new Intent(activity.context, RegisterActivity.class));
	}
}

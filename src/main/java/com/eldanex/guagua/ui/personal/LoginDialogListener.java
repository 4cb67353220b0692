/*
 * Dialog button handler that logs a login analytics event and opens LoginActivity from the
 * fragment, so the outcome comes back to that fragment.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.statistics.AnalyticsTracker;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final PersonalFragment fragment;

	LoginDialogListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "login", "我的登录");
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		// Request code 1000 identifies this launch when the result is delivered to the fragment's
		// onActivityResult.
		fragment.startActivityForResult(intent, 1000);
	}
}

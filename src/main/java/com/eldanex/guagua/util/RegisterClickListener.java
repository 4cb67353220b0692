/*
 * Dialog button listener that records a login analytics event labelled with the given source, then
 * opens the registration screen from the stored context.
 */
package com.eldanex.guagua.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.RegisterActivity;

/**
 * show {@link RegisterActivity}
 */
final class RegisterClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String loginSource;

	RegisterClickListener(Context context, String loginSource) {
		this.context = context;
		this.loginSource = loginSource;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The event name is the same "login" used by the login listeners, with the caller's source
		// as its label.
		AnalyticsTracker.trackEventWithLabel(context, "login", loginSource);
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}
}

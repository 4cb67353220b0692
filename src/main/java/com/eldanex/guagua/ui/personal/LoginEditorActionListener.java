/*
 * Lets the keyboard's action key start a login after the same input check the page uses.
 */
package com.eldanex.guagua.ui.personal;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The enter key of the password box logs in, as the login button does.
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final GuaGuaLoginActivity activity;

	LoginEditorActionListener(GuaGuaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (activity.validateInput()) {
			// Clearing loginPending first makes LoginCallback act on the coming reply instead of
			// dropping it.
			activity.loginPending = false;
			activity.doLogin();
		}
		// True consumes the action even when validation fails, so the keyboard's default handling
		// never runs.
		return true;
	}
}

/*
 * Ends a guagua login on the login page. Both outcomes first close the progress dialog, then check
 * the page's loginPending flag, which decides whether the reply still counts. A counted success
 * saves the credentials, shows the success toast, sets RESULT_OK and finishes the page; a counted
 * failure only toasts the message that came with it.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.ydzbyyqp.R;

/**
 * Reply of the guagua login. A reply to a login the user cancelled is dropped; a successful login
 * keeps the account and its password and closes the page with RESULT_OK.
 */
final class LoginCallback extends PersonalCallBackStub {
	final GuaGuaLoginActivity activity;

	LoginCallback(GuaGuaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginFinish(LoginCredentials credentials) {
		// The dialog closes even for a dropped reply, so it never stays up once any reply has
		// arrived.
		GuaGuaLoginActivity.dismissDialog(activity.progressDialog);
		if (activity.loginPending) {
			return;
		}
		activity.saveLoginInfo(credentials);
		activity.showToast(R.string.text_loginsuccess_alert);
		activity.setResult(GuaGuaLoginActivity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onLoginFail(int statusCode, String errorMessage) {
		GuaGuaLoginActivity.dismissDialog(activity.progressDialog);
		if (activity.loginPending) {
			return;
		}
		activity.showToast(errorMessage);
	}
}

/*
 * LoginActivity's QQ and Weibo handlers call onAuthorized, onFailed or onCancelled; only
 * onAuthorized reaches the server, through the presenter.
 */
package com.eldanex.guagua.ui.personal;

import android.text.TextUtils;

/**
 * Common end of a QQ or Weibo sign-in on the login guide: an authorized account is bound to a
 * guagua account on the server (the reply arrives at BusEventListener); a failure or a cancel
 * closes the waiting dialog.
 */
final class AuthListener {
	final LoginActivity activity;

	AuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param partyId the platform's login type, 2230 for QQ and 2229 for Weibo
	 */
	final void onAuthorized(String accessToken, long expiresIn, String openId, int partyId) {
		// A missing token or open id counts as a failure with no message: the dialog closes and no
		// toast appears.
		if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
			onFailed(null);
			return;
		}
		// The waiting dialog may not exist, in which case the bind goes ahead without one.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
		// partyId is passed through as given, so the server learns which platform the token came
		// from.
		activity.presenter.bindThirdPartyAccount(accessToken, expiresIn, openId, partyId);
	}

	final void onFailed(String message) {
		LoginActivity.dismissDialog(activity.loadingDialog);
		// A null or empty message closes the dialog without a toast.
		if (!TextUtils.isEmpty(message)) {
			LoginActivity.showToast(activity, message);
		}
	}

	final void onCancelled() {
		LoginActivity.dismissDialog(activity.loadingDialog);
	}
}

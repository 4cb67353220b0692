/*
 * Turns a Weibo sign-in outcome into calls on the common AuthListener.
 */
package com.eldanex.guagua.ui.personal;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * End of a Weibo sign-in through the Weibo app: the values carry access_token, expires_in and uid.
 */
final class WeiboListener implements WeiboAuthListener {
	final AuthListener auth;

	WeiboListener(LoginActivity activity) {
		this.auth = new AuthListener(activity);
	}

	@Override
	public void onComplete(Bundle values) {
		if (values == null) {
			auth.onFailed(null);
			return;
		}
		long expiresIn = 0;
		try {
			// The bundle holds expires_in as a string; "7200" becomes 7200, while a non-numeric
			// value keeps 0 instead of failing the sign-in.
			expiresIn = Long.parseLong(values.getString("expires_in", "0"));
		} catch (NumberFormatException e) {
		}
		// A missing token or uid is passed on as null.
		auth.onAuthorized(values.getString("access_token"), expiresIn, values.getString("uid"), 2229);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// A null exception is reported with a null message.
		auth.onFailed(e != null ? e.getMessage() : null);
	}

	@Override
	public void onCancel() {
		auth.onCancelled();
	}
}

/*
 * Turns a QQ sign-in outcome into calls on the common AuthListener; each listener owns its own
 * AuthListener for the given login page.
 */
package com.eldanex.guagua.ui.personal;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * End of a QQ sign-in through the QQ app: the reply carries access_token, expires_in and openid.
 */
final class QqLoginListener implements IUiListener {
	final AuthListener auth;

	QqLoginListener(LoginActivity activity) {
		this.auth = new AuthListener(activity);
	}

	@Override
	public void onComplete(Object response) {
		// A response that is not a JSON object, null included, counts as a failure with no
		// message.
		if (!(response instanceof JSONObject)) {
			auth.onFailed(null);
			return;
		}
		JSONObject json = (JSONObject) response;
		// Missing keys become null for the token and openid, and 0 for expires_in.
		auth.onAuthorized(json.optString("access_token", null), json.optLong("expires_in", 0),
				json.optString("openid", null), 2230);
	}

	@Override
	public void onError(UiError error) {
		// A null error is reported with a null message.
		auth.onFailed(error != null ? error.errorMessage : null);
	}

	@Override
	public void onCancel() {
		auth.onCancelled();
	}
}

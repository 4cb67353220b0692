/*
 * Registration replies for the GG register fragment. A failure dismisses the shared dialog and
 * toasts the message. A success builds credentials from the JSON and passes them to the fragment's
 * success step.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.util.AppState;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterGGCallback extends PersonalCallBackStub {
	final RegisterGGFragment fragment;
	
	RegisterGGCallback(RegisterGGFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRegistFail(int code, String message) {
		UiUtils.dismissDialog();
		fragment.showToast(message);
	}

	@Override
	public void onRegistFinish(String json) {
		// Type 102 is set only while the shared enabled flag is on, as the sweepstake redirect
		// listeners leave it.
		if (AppState.getInstance().enabled) {
			AppState.getInstance().setType("102");
		}
		UiUtils.dismissDialog();
		try {
			JSONObject data = new JSONObject(json);
			LoginCredentials credentials = new LoginCredentials(data);
			fragment.goToRegisterSuccess(credentials);
		} catch (JSONException e) {
			Logger.error(e);
		}
	}
}

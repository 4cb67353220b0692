/*
 * Phone registration replies. A sent verify code toasts success and starts the fragment's resend
 * countdown. A finished registration dismisses the dialog, parses credentials and moves to the
 * success step. A failure dismisses the dialog and toasts the message.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.util.AppState;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterPhoneCallback extends PersonalCallBackStub {
	final RegisterPhoneFragment fragment;
	
	RegisterPhoneCallback(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetPhoneVerficodeFinish(String data) {
		fragment.showToastRes(R.string.text_send_success);
		RegisterPhoneFragment.startCountdown(fragment);
	}
	
	@Override
	public void onPhoneRegFinish(String json) {
		UiUtils.dismissDialog();
		// As in the GG path, type 102 depends on the shared enabled flag.
		if (AppState.getInstance().enabled) {
			AppState.getInstance().setType("102");
		}
		try {
			JSONObject data = new JSONObject(json);
			LoginCredentials credentials = new LoginCredentials(data);
			fragment.goToRegisterSuccess(credentials);
		} catch (JSONException e) {
			Logger.error(e);
		}
	}

	@Override
	public void onPhoneRegFail(int code, String message) {
		UiUtils.dismissDialog();
		fragment.showToast(message);
	}
}

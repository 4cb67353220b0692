/*
 * Keeps the login button's enabled state in step with the two input boxes.
 */
package com.eldanex.guagua.ui.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The login button is enabled only while both the account and the password hold text.
 */
final class LoginTextWatcher implements TextWatcher {
	final GuaGuaLoginActivity activity;

	LoginTextWatcher(GuaGuaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both boxes are read directly rather than s, so one watcher can serve either box; a box
		// holding only spaces still counts as filled, since only the length is tested.
		activity.loginButton.setEnabled(!TextUtils.isEmpty(activity.accountInput.getText())
				&& !TextUtils.isEmpty(activity.passwordInput.getText()));
	}
}

/*
 * Updates a character counter after each edit of a feedback field, and enables the submit button
 * only while both the contact and content inputs are non-empty.
 */
package com.eldanex.guagua.ui.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 侦听输入文字变化，更新字数并控制提交按钮.
 */
final class CountTextWatcher implements TextWatcher {
	
	public CountTextWatcher(FeedBackActivity feedBackActivity, int i, TextView textView) {
		super();
		activity = feedBackActivity;
		limitType = i;
		counterView = textView;
	}

	FeedBackActivity activity;
	int limitType;
	TextView counterView;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// limitType 0 shows the length over 50 and 1 over 500, so 12 typed characters show
		// "12/50"; any other value leaves the counter text unchanged.
		if (limitType == 0) {
			counterView.setText(s.length() + "/50");
		} else if (limitType == 1) {
			counterView.setText(s.length() + "/500");
		}
		if ((!TextUtils.isEmpty(activity.contactInput.getText().toString()))
				&& (!TextUtils.isEmpty(activity.contentInput.getText().toString()))) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}
}

/*
 * Handles the outcome of a feedback submission. Both paths dismiss the activity's progress dialog.
 * A failure shows the server message, and success shows a confirmation toast and closes the
 * feedback screen.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.ydzbyyqp.R;

final class FeedbackCallback extends CommonCallbackStub {
	FeedbackCallback(FeedBackActivity feedBackActivity) {
		super();
		activity = feedBackActivity;
	}

	FeedBackActivity activity;
	
	@Override
	public final void onSuggestFail(int errCode, String errMsg) {
		FeedBackActivity.dismissDialog(activity.progressDialog);
		activity.showToast(errMsg);
	}

	@Override
	public final void onSuggestFinish(String result) {
		FeedBackActivity.dismissDialog(activity.progressDialog);
		activity.showToast(R.string.text_feedback_alert);
		activity.finish();
	}
}

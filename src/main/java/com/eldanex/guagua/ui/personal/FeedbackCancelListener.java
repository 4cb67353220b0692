/*
 * Cancel-button handler for the feedback dialog: it cancels SuggestionRequest work tagged with the
 * activity's toString(), whichever button index is reported.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

import com.eldanex.guagua.request.SuggestionRequest;

final class FeedbackCancelListener implements DialogInterface.OnClickListener {
	FeedbackCancelListener(FeedBackActivity feedBackActivity) {
		super();
		activity = feedBackActivity;
	}
	FeedBackActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SuggestionRequest.cancelByTag(activity.toString());
	}
}

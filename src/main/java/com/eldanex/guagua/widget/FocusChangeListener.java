/*
 * Copies a view's focus state into MessageView.hasPendingSend and, when focus is lost, asks the
 * MessageView to schedule its hide.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
	final MessageView messageView;

	FocusChangeListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		messageView.hasPendingSend = hasFocus;
		if (!hasFocus) {
			messageView.scheduleHide();
		}
	}
}

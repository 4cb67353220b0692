/*
 * Runnable that shows MessageView's face panel and then clears the view's focus.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class ShowInputRunnable implements Runnable {
	final MessageView messageView;

	ShowInputRunnable(MessageView view) {
		messageView = view;
	}

	@Override
	public final void run() {
		messageView.faceLayout.setVisibility(View.VISIBLE);
		messageView.clearFocus();
	}
}

/*
 * Reacts to the user chooser's events by updating MessageView's chooseUserText. A selection shows
 * the user's title, a text change shows the text and calls resetTranslucent, and dismissal resets
 * the selection and schedules a hide.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.ydzbyyqp.R;

final class MessageViewListener implements com.eldanex.guagua.widget.ChooseUserListener {
	final MessageView messageView;

	MessageViewListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onDismissed() {
		messageView.chooseUserText.setBackgroundResource(R.drawable.room_drop_list_down_selector);
		MessageView.resetUserSelection(messageView);
		messageView.scheduleHide();
	}

	@Override
	public final void onUserSelected(UserInfo user) {
		messageView.chooseUserText.setBackgroundResource(R.drawable.room_drop_list_down_selector);
		messageView.chooseUserText.setText(user.title);
	}

	@Override
	public final void onUserTextChanged(String text) {
		messageView.chooseUserText.setText(text);
		messageView.resetTranslucent();
	}
}

/*
 * Touch handler for a MessageView input. On press it swaps an open face panel for the soft
 * keyboard and resets the face state. On release, if no user is logged in, it shows the room alert
 * dialog instead of letting typing go on.
 */
package com.eldanex.guagua.widget;

import android.view.MotionEvent;
import android.view.View;

import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

final class InputTouchListener implements View.OnTouchListener {
	final MessageView messageView;

	InputTouchListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Logger.debug("MessageView", "onTouch");
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Returning true swallows the event so the
		// input does not also handle it, and false leaves normal handling in place.
		if (event.getAction() == 0) {
			if (messageView.faceLayout.getVisibility() == View.VISIBLE) {
				messageView.messageInput.requestFocus();
				DisplayUtil.showSoftInput(messageView.getContext());
				messageView.faceLayout.setVisibility(View.GONE);
				messageView.faceButton.setImageResource(R.drawable.room_switch_face_selector);
				MessageView.resetFaceState(messageView);
				return true;
			}
		} else if (event.getAction() == 1 && !AccountHelper.isLoggedIn()) {
			RoomLoader.getInstance().showAlertDialog(messageView.getContext(), "底部发消息");
			return true;
		}
		return false;
	}
}

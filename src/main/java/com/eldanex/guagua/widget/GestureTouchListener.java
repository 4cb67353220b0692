/*
 * Forwards touches on its view to the VoiceInputManager singleton. Down maps to voice key down, up
 * and cancel map to voice key up, and moves go to onVoiceTouchMove. Secondary-pointer events only
 * flip the pressed flag passed along with each move, and the manager's return value decides
 * whether the event is consumed.
 */
package com.eldanex.guagua.widget;

import android.view.MotionEvent;
import android.view.View;

import com.eldanex.guagua.util.VoiceInputManager;

final class GestureTouchListener implements View.OnTouchListener {
	private Integer lastPointer = 0;
	private Boolean pressed = false;
	private Integer pointerId = 0;
	final MessageView messageView;

	GestureTouchListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean consume = false;
		// ACTION_MASK drops the pointer-index bits, so a down or up from any secondary pointer
		// matches the POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			consume = VoiceInputManager.getInstance().onVoiceKeyDown();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pressed = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pressed = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			consume = VoiceInputManager.getInstance().onVoiceKeyUp(this.pointerId);
			break;
		case MotionEvent.ACTION_MOVE:
			consume = VoiceInputManager.getInstance().onVoiceTouchMove(this.pointerId, this.lastPointer, this.pressed, event);
			break;
		default:
			break;
		}
		return consume;
	}
}

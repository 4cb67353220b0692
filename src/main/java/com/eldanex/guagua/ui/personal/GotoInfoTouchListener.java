/*
 * Touch listener holding a PersonalFragment; it reads the event's action and always reports the
 * touch as unhandled.
 */
package com.eldanex.guagua.ui.personal;

import android.view.MotionEvent;
import android.view.View;

final class GotoInfoTouchListener implements View.OnTouchListener {
	final PersonalFragment fragment;
	
	GotoInfoTouchListener(PersonalFragment paramPersonalFragment){
		fragment = paramPersonalFragment;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		event.getAction();
		// Returning false leaves the touch unconsumed, so the view's own touch and click handling
		// still runs.
		return false;
	}
}

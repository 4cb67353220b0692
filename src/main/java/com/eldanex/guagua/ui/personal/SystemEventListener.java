/*
 * Closes the login page with one exit animation after the jump-room reply, success or failure.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.ydzbyyqp.R;

/**
 * Reply of the jump-room request sent when a guest skips the login: the guide closes either way.
 */
final class SystemEventListener extends CommonCallbackStub {
	final LoginActivity activity;

	SystemEventListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetJumpRoomIdFinish() {
		close();
	}

	@Override
	public void onGetJumpRoomIdFail(int statusCode, String errorMessage) {
		close();
	}

	private void close() {
		activity.finish();
		// Must follow finish(); 0 gives the page shown next no enter animation, while
		// slide_right_out plays on the page leaving.
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}

/*
 * Runs on the Timer thread, so it posts showRunnable to the activity's uiHandler instead of
 * touching views. It then cancels hideTimer, if one is set.
 */
package com.eldanex.guagua.ui.room;

import java.util.TimerTask;

final class RoomTimerTask extends TimerTask {

	final BaseRoomActivity activity;

	RoomTimerTask(BaseRoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uiHandler.post(activity.showRunnable);
		if (activity.hideTimer != null) {
			activity.hideTimer.cancel();
			BaseRoomActivity.access$1600(activity);
		}
	}
}

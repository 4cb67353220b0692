/*
 * Stores each message's what value in the shared static BaseRoomActivity.bottomMargin, then posts
 * the activity's hideRunnable on animHandler, so the value is in place before that runnable runs.
 */
package com.eldanex.guagua.ui.room;

import android.os.Handler;
import android.os.Message;

final class RoomMessageHandler extends Handler {

	final BaseRoomActivity activity;
	
	RoomMessageHandler(BaseRoomActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		BaseRoomActivity.bottomMargin = msg.what;
        activity.animHandler.post(activity.hideRunnable);
        
   }
}

/*
 * Handles the buttons of the dialog shown when a room does not let guests in. The positive button
 * logs an analytics login event and opens LoginActivity with the loader's roomInfo and micIndex as
 * extras. Both the positive and negative buttons then leave the room through RoomLoader.exitRoom.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.LoginActivity;

final class GuestDeniedDialogListener implements DialogInterface.OnClickListener {

	final RoomLoader roomHandler;

	GuestDeniedDialogListener(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Android defines -1 as DialogInterface.BUTTON_POSITIVE and -2 as BUTTON_NEGATIVE. Any
		// other value, such as a neutral button, matches no case and does nothing.
		case -1:
			AnalyticsTracker.trackEventWithLabel(roomHandler.activity, "login", "房间不允许游客进入");
			Intent intent = new Intent();
			intent.setClass(roomHandler.activity, LoginActivity.class);
			intent.putExtra("room_info", roomHandler.roomInfo);
			intent.putExtra("anchor_id", roomHandler.micIndex);
			roomHandler.activity.startActivity(intent);
			// falls through: the room is left after opening the login screen
		case -2:
			roomHandler.exitRoom();
			break;
		}

	}
}

/*
 * Handles the buttons of the dialog shown when a room is full of guests. The positive button logs
 * an analytics login event and opens LoginActivity, passing roomInfo under room_info and micIndex
 * under anchor_id. Both the positive and negative buttons then call RoomLoader.exitRoom.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.LoginActivity;

final class GuestFullDialogListener implements DialogInterface.OnClickListener {

	final RoomLoader roomHandler;

	GuestFullDialogListener(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; any other button index is ignored.
		case -1:
			AnalyticsTracker.trackEventWithLabel(roomHandler.activity, "login", "游客已满");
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

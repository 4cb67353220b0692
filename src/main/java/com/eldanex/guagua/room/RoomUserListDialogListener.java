/*
 * Dialog click listener that logs an analytics login event and opens LoginActivity for any button.
 * Unlike the guest dialog listeners, it passes no room extras and does not leave the room.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.LoginActivity;

final class RoomUserListDialogListener implements DialogInterface.OnClickListener {
	final RoomLoader roomHandler;

	RoomUserListDialogListener(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsTracker.trackEventWithLabel(roomHandler.activity, "login", "房间用户列表");
		roomHandler.activity.startActivity(new Intent(roomHandler.activity,  
               LoginActivity.class));
	}
}

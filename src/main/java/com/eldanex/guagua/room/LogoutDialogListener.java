/*
 * Handles a two-button dialog that decides the shared RoomCmdHandler.sendFlagEnabled value before
 * the room starts. Either button writes the flag, passes it to RoomActivity.setVideoMode and then
 * calls RoomLoader.initRoom.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

import com.eldanex.guagua.ui.room.RoomActivity;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
	
	final RoomLoader roomHandler;
	private final RoomActivity activity;

	LogoutDialogListener(RoomLoader roomhandler1,RoomActivity act) {
		this.roomHandler = roomhandler1;
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// The negative button (-2) turns the flag on and the positive button (-1) turns it off.
		// RoomCmdHandler.sendRoomSnapshot later reads this flag to send seat status 2 when it is
		// on and 3 when it is off.
		case -2:
			RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled = true;
			activity.setVideoMode(RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled);
			roomHandler.initRoom();
			break;
		case -1:
			RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled = false;
			activity.setVideoMode(RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled);
			roomHandler.initRoom();
			break;
		}
	}
}

/*
 * Dialog click listener that leaves the room through RoomLoader.exitRoom whatever button is
 * pressed, because the button index is ignored.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final RoomLoader roomHandler;

	RetryDialogListener(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		roomHandler.exitRoom();
	}
}

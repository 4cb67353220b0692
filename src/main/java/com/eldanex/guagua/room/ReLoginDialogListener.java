/*
 * Button listener of the re-login dialog; it only routes the press to RoomLoader.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

/**
 * A negative press (-2) leaves the room, and a positive press (-1) logs in again.
 */
final class ReLoginDialogListener implements DialogInterface.OnClickListener {
	final RoomLoader roomHandler;

	ReLoginDialogListener(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; any other value, such
		// as the neutral button (-3), does nothing.
		switch (which) {
		case -2:
			roomHandler.exitRoom();
			break;
		case -1:
			roomHandler.onReLogin();
			break;
		}
	}
}

/*
 * Handles the network error dialog. The negative button leaves the room, and the positive button
 * runs RoomLoader.checkNetwork again. Every click, any other button included, is logged with its
 * index.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

import com.eldanex.modules.util.Logger;

final class NetErrorDialogListener implements DialogInterface.OnClickListener {

	final RoomLoader roomHandler;

	NetErrorDialogListener(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case -2:
			roomHandler.exitRoom();

			break;
		case -1:
			roomHandler.checkNetwork();
			break;
		}
		Logger.debug("RoomLoader", "showNetErrorDialog onClick which:"+String.valueOf(which));
	}
}

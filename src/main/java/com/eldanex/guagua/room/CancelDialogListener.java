/*
 * Dialog click handler that leaves the room whichever button was pressed, reaching the room
 * activity through the stored RoomEventHandler.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final RoomEventHandler handler;
	
	CancelDialogListener(RoomEventHandler roomEventHandler) {
		handler = roomEventHandler;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.exitRoom();
	}

}

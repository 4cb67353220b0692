/*
 * Handles the two buttons of a room dialog. The positive button opens the red diamond page with
 * the current selected index and seat list. Either button also leaves the room when closeRoom is
 * 0.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

import com.eldanex.guagua.util.UiUtils;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final RoomEventHandler handler;
	/**
	 * Zero means the room is exited after the choice. Any other value keeps the user in the room.
	 */
	private final int closeRoom;
	ConfirmDialogListener(RoomEventHandler roomEventHandler, int closeRoom) {
		handler = roomEventHandler;
		this.closeRoom = closeRoom;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			String joinSeatIds = "";
			// The getInstance result is unused, because the seat list comes from a static method.
			RoomLoader.getInstance();
			joinSeatIds = RoomLoader.getSeatAmountList();
			UiUtils.enterRedDiamondPage(handler.activity.activity, String.valueOf(handler.activity.activity.selectedIndex), joinSeatIds);
			if (closeRoom == 0) {
				handler.activity.exitRoom();
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (closeRoom == 0) {
				handler.activity.exitRoom();
			}
			break;
		}
	}

}

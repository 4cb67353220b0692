/*
 * Opens the red diamond page for a result from the confirm button of a room dialog.
 */
package com.eldanex.guagua.ui.room;

import android.content.DialogInterface;

import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.util.UiUtils;

final class RedDiamondDialogListener implements DialogInterface.OnClickListener {
	
	final FavoriteCallback callback;
	
	RedDiamondDialogListener(FavoriteCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only BUTTON_POSITIVE acts; the other buttons just let the dialog close.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				String seatIds = RoomLoader.getSeatAmountList();
				// Passes the room activity's selectedIndex as a string, together with RoomLoader's
				// seat amount list.
				UiUtils.enterRedDiamondForResult(callback.panel.activity, String
						.valueOf(callback.panel.activity.selectedIndex), seatIds);
				break;
		}
		
	}

}

/*
 * Handles the buttons of the level prompt shown by sendGift: the positive button opens the red
 * diamond page for the current room, with its seat list, and every other button does nothing here.
 */
package com.eldanex.guagua.widget;

import android.content.DialogInterface;

import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.util.UiUtils;

/**
 * 发送面板确定事件
 */
final class GiftDialogConfirmListener implements DialogInterface.OnClickListener {
    final GiftDialog dialog;

    GiftDialogConfirmListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
            String ids = RoomLoader.getSeatAmountList();
			UiUtils.enterRedDiamondPage(this.dialog.roomActivity,
					String.valueOf(this.dialog.roomActivity.selectedIndex), ids);
			break;
		}
		default:
			break;
		}
	}
}

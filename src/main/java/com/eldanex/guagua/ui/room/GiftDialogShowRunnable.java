/*
 * When run, opens the gift dialog with no preselected user (null, false) and logs that the delayed
 * show took place.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.modules.util.Logger;

final class GiftDialogShowRunnable implements Runnable
{
	final RoomActivity activity;

	GiftDialogShowRunnable(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void run()
	{
		activity.giftDialog.showWithUser(null, false);
		Logger.debug("RoomActivity", "btnPopSendGoods giftDialog show delayed");
	}
}

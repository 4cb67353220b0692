/*
 * Click handler for the recharge reminder dialog belonging to a RechargeRemindTask. The positive
 * button passes the info's actType to a new WebCmdHandler, with a RechargeWebCmdHandler as its
 * callback. Both buttons then hide the gift banner.
 */
package com.eldanex.guagua.ui.room;

import android.content.DialogInterface;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.modules.d.WebCmdHandler;

final class RechargeDialogListener implements android.content.DialogInterface.OnClickListener
{
	private final ActivityBanner rechargeInfo;
	final RechargeRemindTask host;

	RechargeDialogListener(RechargeRemindTask rechargeremindtask, ActivityBanner rechargeInfo)
	{
		host = rechargeremindtask;
		this.rechargeInfo = rechargeInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index)
	{
		switch (index)
		{
		// -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; the neutral button
		// matches neither case and does nothing.
		case -1:
		{
			WebCmdHandler webcmdhandler = new WebCmdHandler();
			webcmdhandler.setWebCmdHandler(new RechargeWebCmdHandler(this, host.activity));
			webcmdhandler.handleUrl(rechargeInfo.actType);
		}
		// no break: the positive button also runs the close handling below
		case -2:
			host.activity.hideGiftBanner();
			break;
		}
	}
}

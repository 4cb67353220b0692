/*
 * Handles the buttons of a room banner dialog. The negative button only records an analytics
 * event. The positive button passes the banner's actType to a new WebCmdHandler, and that
 * handler's callbacks go to a BannerWebCmdHandler.
 */
package com.eldanex.guagua.ui.room;

import android.content.DialogInterface;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.modules.d.WebCmdHandler;

final class BannerDialogListener implements android.content.DialogInterface.OnClickListener
{
	final RoomActivity activity;
	private final ActivityBanner bannerInfo;

	BannerDialogListener(RoomActivity roomactivity, ActivityBanner banner)
	{
		activity = roomactivity;
		bannerInfo = banner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		switch (i)
		{
		// -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; any other button value,
		// such as neutral, falls through the switch and does nothing.
		case -2:
			AnalyticsTracker.trackEventWithLabel(activity, "bannerClick", "\u9001\u591f5\u6735\u9c9c\u82b1\u5f39\u6846-\u5173\u95ed");
			break;
		case -1:
		{
			WebCmdHandler webcmdhandler = new WebCmdHandler();
			webcmdhandler.setWebCmdHandler(new BannerWebCmdHandler(this, activity));
			webcmdhandler.handleUrl(bannerInfo.actType);
			break;
		}
		}
	}
}

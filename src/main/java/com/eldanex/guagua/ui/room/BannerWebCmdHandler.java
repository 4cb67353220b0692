/*
 * Callback target for the banner dialog's web command. When the command reaches onRecharge, it
 * logs a room statistic with the given label and opens WebViewActivity on the supplied url. The
 * listener's RoomActivity serves as context and statistics owner for both steps.
 */
package com.eldanex.guagua.ui.room;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.util.UiUtils;

final class BannerWebCmdHandler extends NavigationBridge
{
	final BannerDialogListener parentListener;

	BannerWebCmdHandler(BannerDialogListener bannerdialoglistener, Activity activity)
	{
		super(activity);
		parentListener = bannerdialoglistener;
	}

	@Override
	public final void onRecharge(String url, String label)
	{
		UiUtils.sendRoomStatistics(parentListener.activity, "bannerClick", "\u9001\u591f5\u6735\u9c9c\u82b1\u5f39\u6846-\u53bb\u770b\u770b", label);
		Intent intent = new Intent(parentListener.activity, WebViewActivity.class);
		intent.putExtra("url", url);
		parentListener.activity.startActivity(intent);
	}
}

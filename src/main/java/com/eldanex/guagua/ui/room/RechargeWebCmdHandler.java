/*
 * Callbacks for web commands started from the recharge reminder. onFinish records an analytics
 * event and then calls UiUtils.returnToCaller. onRefreshAll opens the room's gift dialog and
 * records a sendGift event. Both reach the activity through the listener's RechargeRemindTask
 * host.
 */
package com.eldanex.guagua.ui.room;

import android.app.Activity;

import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.UiUtils;

final class RechargeWebCmdHandler extends NavigationBridge
{
	final RechargeDialogListener parentListener;

	RechargeWebCmdHandler(RechargeDialogListener rechargeDialogListener, Activity activity)
	{
		super(activity);
		parentListener = rechargeDialogListener;
	}

	@Override
	public final void onFinish()
	{
		AnalyticsTracker.trackEventWithLabel(parentListener.host.activity, "openRequestSongView", "\u4ece\u5f15\u5bfc\u7528\u6237\u5145\u503c\u5f39\u6846\u8c03\u51fa\u70b9\u6b4c\u9762\u677f");
		UiUtils.returnToCaller(parentListener.host.activity);
	}

	@Override
	public final void onRefreshAll()
	{
		parentListener.host.activity.giftDialog.show();
		AnalyticsTracker.trackEventWithLabel(parentListener.host.activity, "sendGift", "\u672a\u5145\u503c\u7528\u6237\u95f4\u9694\u63d0\u9192_\u9001\u793c\u7269");
	}
}

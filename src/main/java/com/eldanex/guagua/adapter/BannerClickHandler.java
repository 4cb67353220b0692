/*
 * Turns banner navigation callbacks into app actions: each override starts an activity, opens a
 * URL or hands the item to the adapter's listener, and several also record a statistics event. All
 * work goes through the owning adapter's context, and the recharge path casts that context to
 * Activity, so it must be one.
 */
package com.eldanex.guagua.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.ui.personal.RedDiamondWithAristocraticPrivilegeActivity;
import com.eldanex.guagua.ui.personal.SweepStakeActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

public final class BannerClickHandler extends NavigationBridge {
	final BannerPagerAdapter adapter;
	public BannerClickHandler(
			BannerPagerAdapter bannerPagerAdapter, Activity context) {
		super(context);
		this.adapter = bannerPagerAdapter;
	}

	@Override
	public void onClose() {
		// Logs the click before starting the activity, which gets no extras.
		AnalyticsTracker.trackEventWithLabel(adapter.context,
				"SweepStakeClick", "首页banner");
		adapter.context.startActivity(new Intent(adapter.context,
				SweepStakeActivity.class));
	}

	@Override
	public void onSetValue(int position, String url) {
		// With no listener set, the position and URL are dropped.
		if(adapter.listener != null) {
			adapter.listener.onItemAction(position, url);
		}
	}

	@Override
	public void onRecharge(String type, String amount) {
		Intent intent = new Intent(adapter.context,
				WebViewActivity.class);
		// The first argument is sent as the page URL and the second as the activity id, which is
		// also the value of the statistics event.
		intent.putExtra(WebViewActivity.URL_EXTRA, type);
		intent.putExtra(WebViewActivity.ACTIVITY_ID_EXTRA, amount);
		adapter.context.startActivity(intent);
		UiUtils.sendRoomStatistics(adapter.context, "bannerClick",
				"活动web页", amount);
	}

	@Override
	public void onShare(String type, String amount, String roomid) {
		if(!TextUtils.isEmpty(amount)) {
			AnalyticsTracker.trackEventWithLabel(adapter.context, "enterEncharge",
					"首充活动");
		}
		// Logged-in users are routed by type: type 1 with a room id above 0 opens recharge-type
		// selection for that room, type 1 otherwise opens plain recharge, and any other type opens
		// the privilege screen; logged-out users go to onReload instead.
		if(AccountHelper.isLoggedIn()){
			((Activity)adapter.context).getIntent().putExtra("FromWhichActivity", adapter.context.getClass().getName());

			if (DisplayUtil.parseInt(type) == 1) {
				if (DisplayUtil.parseInt(roomid) > 0) {
					UiUtils.enterSelectRechargeType(
							(Activity)adapter.context, "1", "", DisplayUtil
							.parseInt(roomid), null, null, true,
							AccountHelper.getGuaguaId());
				} else {
					UiUtils.enterRecharge((Activity) adapter.context, null, null);
				}
			} else {
				adapter.context.startActivity(new Intent(adapter.context,
						RedDiamondWithAristocraticPrivilegeActivity.class));
			}
		} else {
			onReload();
		}
	}

	@Override
	public void onPayPlugin(String type, String name, String code, String roomId) {
		// The statistics event is sent before entering the room, with the room id as its value.
		UiUtils.sendRoomStatistics(adapter.context, "bannerClick",
				"房间", roomId);
		UiUtils.enterRoomAndRecord(adapter.context, type, name,
				code, null, null);
		Logger.info("BannerAdapter", "url  "+code);

	}
	

	@Override
	public void onRechargeWithFlag(String type, String amount) {
		// Uri.parse does not check the value, so a malformed "type" finds no handler and nothing is
		// opened then.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(type));  
		try {
			adapter.context.startActivity(i);
		} catch (ActivityNotFoundException e) {
			return;
		}
		// Reached only when an activity handled the view intent, so failed opens are not counted.
		UiUtils.sendRoomStatistics(adapter.context, "bannerClick",
				"活动web页", amount);

	}

}

/*
 * Hosts a ViewFlipper and acts on commands from web banners through WebCmdCallback. Most callbacks
 * do nothing. onSelectTab opens the new-mission screen for tab 3, onRecharge opens a URL in
 * WebViewActivity, and onRechargeWithFlag hands the URL to whatever activity handles ACTION_VIEW.
 * onRecharge, onRechargeWithFlag and onPayPlugin each report a bannerClick statistic carrying the
 * caller's fromTag.
 */
package com.eldanex.guagua.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.ui.personal.TheNewMissionActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.d.WebCmdCallback;
import com.eldanex.ydzbyyqp.R;

public class BannerView extends FrameLayout implements WebCmdCallback
{
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.icon_banner)
    .showImageForEmptyUri(R.drawable.icon_banner)
    .showImageOnFail(R.drawable.icon_banner)
    .cacheInMemory(true)
    .cacheOnDisc()
    .build();
	
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFlipper(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFlipper(context);
	}
	
	/**
	 * The flipper fills the width and is 65 dp high, converted with the display density. For
	 * example, at density 2 it is 130 px. It advances every 5000 ms with push-up in and out
	 * animations.
	 */
	private void initFlipper(Context context) {
		ViewFlipper flipper = new ViewFlipper(context);

		LayoutParams flipperParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics()));
		flipper.setLayoutParams(flipperParams);

		flipper.setFlipInterval(5000);

		flipper.setInAnimation(context, R.anim.flipper_push_up_in);
		flipper.setOutAnimation(context, R.anim.flipper_push_up_out);
		addView(flipper);
	}

	@Override
	public final void onRefresh() {
		// do nothing here
	}

	@Override
	public final void onReload() {
		// do nothing here
	}

	@Override
	public final void onClose() {
		// do nothing here
	}

	@Override
	public final void onFinish() {
		// do nothing here
	}

	@Override
	public final void onCallback(String arg1, String arg2) {
		// do nothing here
	}

	@Override
	public final void onRefreshAll() {
		// do nothing here
	}

	@Override
	public final void onSelectTab(int tabIndex) {
		// Only tab index 3 is handled, and other indexes are ignored.
		if (tabIndex == 3) {
			Intent missionIntent = new Intent(getContext(), TheNewMissionActivity.class);
			getContext().startActivity(missionIntent);
		}
	}

	@Override
	public final void onSetValue(int key, String value) {
		// do nothing here
	}

	@Override
	public final void onRecharge(String url, String fromTag) {
		// The URL travels in WebViewActivity.URL_EXTRA, and the statistic is sent after
		// startActivity returns.
		Intent webViewIntent = new Intent(getContext(), WebViewActivity.class);
		webViewIntent.putExtra(WebViewActivity.URL_EXTRA, url);
		getContext().startActivity(webViewIntent);

		UiUtils.sendRoomStatistics(getContext(), "bannerClick", "活动web页", fromTag);
	}

	@Override
	public final void onShare(String url, String title, String content) {
		// do nothing here
	}

	@Override
	public final void onPayPlugin(String uid, String rmd5, String rid,
			String fromTag) {

		// Reports a bannerClick statistic labelled as a room click, with fromTag.
		UiUtils.sendRoomStatistics(getContext(), "bannerClick", "房间", fromTag);
	}

	@Override
	public final void onRechargeWithFlag(String url, String fromTag) {
		// An unparseable or empty URL can leave no activity to handle the intent, and
		// nothing is opened then.
		Uri uri = Uri.parse(url); 

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The statistic is only sent when an activity was started. When none handles the intent,
		// the method returns before reporting.
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return;
		}
		
		UiUtils.sendRoomStatistics(getContext(), "bannerClick", "活动web页", fromTag);
	}

	@Override
	public final void onOpenLink(String openLocal, String url) {
		// do nothing here
	}

	Marker closeListener;
	public void setOnBannerClosed(Marker close) {
		this.closeListener = close;
	}

	
}

// Stand-in for the umeng exchange SDK's ExchangeViewManager (the SDK, an ad service, is not served):
// puts a banner into the ad bar; as the data service loads no promoters, the banner and the list stay
// empty.
package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.banner.BannerAdView;

public class ExchangeViewManager {
	private final Context context;
	private final ExchangeDataService dataService;

	public ExchangeViewManager(Context context, ExchangeDataService dataService) {
		this.context = context;
		this.dataService = dataService;
	}

	public void addView(ViewGroup adBar, ListView listView) {
		new BannerAdView(context, adBar, 0, dataService);
	}
}

/*
 * Shows a recommended-apps screen: it inflates the layout and hands the ad bar and list view to a
 * Umeng ExchangeViewManager, backed by an ExchangeDataService for one promotion slot, then sets
 * the screen title.
 */
package com.eldanex.guagua.ui.personal;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.ydzbyyqp.R;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

public class RecommendAppActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_app);
		ViewGroup adBar = (ViewGroup)findViewById(R.id.ad);
		ListView listView = (ListView)findViewById(android.R.id.list);
		
		// 创建数据请求的服务类
		ExchangeDataService service = new ExchangeDataService("YOUR_UMENG_SLOT_ID");//推广位id
		// 创建精品推荐广告列表套装
		new ExchangeViewManager(this,service).addView(adBar, listView);
		
		setTitle(R.string.text_app_recommend);
	}
	
}

/*
 * Hosts a two-page ViewPager, red diamond first and the privilege page second, under a TitleTabBar
 * placed in the title area. Tab taps move the pager through onTabSelected. Page changes highlight
 * the matching tab in onPageSelected, which also records an analytics event whenever page 1 is
 * shown. The intent's roomid and broadid extras are kept in public fields;
 * RechargeRedDiamondFragment reads roomId when its recharge button is pressed.
 */
package com.eldanex.guagua.ui.personal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.BaseFragmentActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.OnHeightChangeListener;
import com.eldanex.guagua.widget.TabSelectListener;
import com.eldanex.guagua.widget.TitleTabBar;
import com.eldanex.ydzbyyqp.R;

public class RedDiamondWithAristocraticPrivilegeActivity extends
		BaseFragmentActivity implements OnPageChangeListener, OnHeightChangeListener, TabSelectListener {

	private ViewPager viewPager;
	private TitleTabBar titleTabBar;
	public String roomId;
	public String broadId;
	private FrameLayout titleContainer;

	@Override
	public final void onTabSelected(int tabIndex) {
		viewPager.setCurrentItem(tabIndex);
	}


	@Override
	public final void onHeightChanged(int selectedTab) {
		viewPager.setCurrentItem(selectedTab, false);
	}
	

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);

		titleTabBar = new TitleTabBar(this);
		String[] tabNames = {getString(R.string.text_reddianond), getString(R.string.text_guzutequan) };
		titleTabBar.setTabNames(tabNames, this);

		titleContainer = (FrameLayout) findViewById(R.id.title_custom_view);
		titleContainer.removeAllViews();
		titleContainer.setVisibility(View.VISIBLE);
		// The tab bar is centred and takes three fifths of the screen width, e.g. 648 px on a 1080
		// px screen.
		int width = UiUtils.getScreenWidth() * 3 / 5;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		titleContainer.addView(titleTabBar, params);
		titleContainer.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) findViewById(R.id.pager_container);
		// A limit of 2 keeps both pages alive while the other one is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new RedDiamondPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);

		int pc_switch = getIntent().getIntExtra("pc_switch", 0);

		// A pc_switch of 2 opens straight on the second page without animation; any other value,
		// including the default 0, stays on the first page.
		if (pc_switch == 2) {
			viewPager.setCurrentItem(1, false);
		}
		roomId = getIntent().getStringExtra("roomid");
		broadId = getIntent().getStringExtra("broadid");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		titleTabBar.selectTab(arg0);
		
		if(arg0 == 1){
			EnterNobilityPrivilege();
		}
	}
	
	/**
	 * 进入贵族特权界面统计
	 */
	private void EnterNobilityPrivilege(){
		AnalyticsTracker.trackEventWithLabel(this, "enterNobilityPrivilege", "进入贵族特权页面");
	}

	

}

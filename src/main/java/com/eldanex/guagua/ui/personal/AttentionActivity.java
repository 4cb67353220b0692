/*
 * Two-page screen for followed anchors and collected rooms: a tab bar placed in the title area and
 * a ViewPager stay in sync both ways, as tab taps set the pager item and page changes select the
 * tab. On resume the visible page is refreshed only when more than 20 minutes have passed since
 * creation or since the last such refresh.
 */
package com.eldanex.guagua.ui.personal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.TabSelectListener;
import com.eldanex.guagua.widget.TitleTabBar;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

public class AttentionActivity extends PersonBaseActivity implements
		ViewPager.OnPageChangeListener , TabSelectListener {

	private TitleTabBar titleTabBar;

	private ViewPager pager;

	private FrameLayout titleContainer;

	AttentionAnchorView anchorView;

	CollectionRoomView roomView;
	
	private long lastResumeTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);

		setTitle("");

		titleTabBar = new TitleTabBar(this);
		String[] tabNames = new String[] { getString(R.string.text_my_attention_anchor2),
				getString(R.string.text_my_attention_rooms) };		
		titleTabBar.setTabNames(tabNames, this);
		
		titleContainer = (FrameLayout) findViewById(R.id.title_custom_view);
		titleContainer.removeAllViews();
		// The tab bar takes three fifths of the screen width, centred in the custom title
		// container, so 600 px on a 1000 px screen.
		int customWidth = UiUtils.getScreenWidth() * 3 / 5;
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(customWidth,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER;
		titleContainer.addView(titleTabBar, titleParams);
		titleContainer.setVisibility(View.VISIBLE);
		
		anchorView = new AttentionAnchorView(this);
		roomView = new CollectionRoomView(this);
		pager = (ViewPager) findViewById(R.id.pager_container);
		// An offscreen limit of 2 covers both pages, so neither page view is destroyed while
		// swiping.
		pager.setOffscreenPageLimit(2);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(new AttentionPagerAdapter(this));
		// Starting the clock at creation means the resume right after onCreate does not refresh.
		lastResumeTime=System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onTabSelected(int index) {
		pager.setCurrentItem(index);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		titleTabBar.selectTab(position);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("AttentionActivity", "AttentionActivity onResume");
		long curTime=System.currentTimeMillis();
		long internal=curTime-lastResumeTime;
		// 1000 * 60 * 20 ms is 20 minutes; lastResumeTime moves only when a refresh happens, so
		// short trips away do not reset the timer. Page 0 refreshes anchors with refresh and page
		// 1 refreshes rooms with refresh5.
		if(internal>1000*60*20){
			if(pager.getCurrentItem()==0){
				anchorView.refresh();
			}else if(pager.getCurrentItem()==1){
				roomView.refresh5();
		   }
			this.lastResumeTime=curTime;
		}
	}
	
}

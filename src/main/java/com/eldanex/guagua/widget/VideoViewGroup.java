/*
 * Hosts a ViewPager of VideoPlayerView pages on a black background, starting with a single page.
 * onPlayerStateChanged switches between one page and three, and rebuilds the adapter each time.
 * Page events are passed on to the listener set through setOnPageChangeListener. Page clicks go to
 * the listener given to setOnClickListener, which this class overrides, so that listener receives
 * page clicks instead of clicks on the group itself.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.eldanex.guagua.adapter.ViewPageAdapter;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

public class VideoViewGroup extends FrameLayout implements OnPageChangeListener, OnClickListener {

	private Handler handler = new Handler();

	public ViewPager viewPager;
	public ArrayList<VideoPlayerView> videoViews;
	public ArrayList<VideoPlayerView> spareViews; 
	private OnPageChangeListener pageChangeListener;
	private OnClickListener itemClickListener ;

	public VideoViewGroup(Context context) {
		super(context);
		initViews();
	}

	public VideoViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public VideoViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.video_view_group, this);
		viewPager = (ViewPager) findViewById(R.id.videoViewPager);
		setBackgroundColor(Color.BLACK);
		videoViews = new ArrayList<VideoPlayerView>();
		spareViews = new ArrayList<VideoPlayerView>();
		addItem(0);
		setupPager();
	}
	/**
	 * Every page gets the same id, videoViewItem, so onClick recognizes any page with a single
	 * case. Pages report their clicks to this group.
	 */
	private void addItem(int index){
		Context context = getContext();
		VideoPlayerView item = new VideoPlayerView(context,index);
		item.setId(R.id.videoViewItem);
		item.clearSnapshotReady();
		item.setOnClickListener(this);
		videoViews.add(item);
	}
	ViewPageAdapter pagerAdapter;
	/**
	 * A new adapter is built on every call. Moving to the start page steps through each index from
	 * 0; for a start page of 2, the loop calls setCurrentItem with 0, 1 and 2. A start page
	 * outside the adapter's range is stored in pendingPage instead.
	 */
	private void setupPager() {
		pagerAdapter = new ViewPageAdapter(videoViews);
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(this);
		if (pendingPage == -1) {
			return;
		}
		// 设置默认显示
		int currentPage = startPage;

		// getCount counts adapter items, so the start page is deferred only when it is out of range.
		if (viewPager != null && currentPage >= 0 && currentPage < pagerAdapter.getCount()) {
			for (int i = 0; i < currentPage + 1; i++) {
				viewPager.setCurrentItem(i);
			}
		} else {
			pendingPage = currentPage;
		}
	}

	/**
	 * Updated only by onPageSelected; the public getters read the pager directly instead.
	 */
	private int currentPage;
	private int startPage;
	public final int getCurrentPage() {
		return viewPager.getCurrentItem();
	}
	/**
	 * The constructor has already run setupPager, so a new start page takes effect only at the
	 * next onPlayerStateChanged.
	 */
	public final void setStartPage(int index){
		startPage = index;
	}
	private int pendingPage = 0;
	
	public final ViewPageAdapter getAdapter() {
		return pagerAdapter;
	}
	private int playerState = 0;
	/**
	 * state is compared with the pager's attached child count, not with videoViews. A state of 3
	 * grows one page to three, adding indices 1 and 2. Any other state replaces several pages with
	 * a single fresh page 0. setupPager runs even when nothing changed.
	 */
	public final void onPlayerStateChanged(int state) {
		Logger.debug("VideoViewGroup", "playerState: "+viewPager.getChildCount()+" new count: " + state);
		if(state != viewPager.getChildCount()){
			if(state == 3){//从1个到3个
				int size = videoViews.size();
				if(size == 1){
					addItem(1);
					addItem(2);
				}
				playerState = 3;
			}else
			{
				if(videoViews.size() > 1){//从多个到1个
					videoViews.clear();
					addItem(0);
					Logger.info("VideoViewGroup", "remove video" + videoViews.size());
				}
				playerState = state;
			}
		}
		
		setupPager();
	}
	/**
	 * Releases the player from every page; it does not remove the pages themselves.
	 */
	public final void pauseAllItems() {
		for (int i = 0; i < videoViews.size(); i++) {
			videoViews.get(i).unregisterPlayer();
		}
	}
	public final int getPageIndex() {
		return viewPager.getCurrentItem();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.videoViewItem:
			if(itemClickListener != null){
				itemClickListener.onClick(v);
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if(pageChangeListener != null){
			pageChangeListener.onPageScrollStateChanged(arg0);
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if(pageChangeListener != null){
			pageChangeListener.onPageScrolled(arg0, arg1, arg2);
		}
	}
	@Override
	public void onPageSelected(int arg0) {
		currentPage = arg0;
		if(pageChangeListener != null){
			pageChangeListener.onPageSelected(arg0);
		}
	}
	/**
	 * Overridden to store the listener for page clicks, which onClick forwards; the group itself
	 * gets no click listener through View.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		itemClickListener = l;
	}
	public void setOnPageChangeListener(OnPageChangeListener l) {
		pageChangeListener = l;
	}

}

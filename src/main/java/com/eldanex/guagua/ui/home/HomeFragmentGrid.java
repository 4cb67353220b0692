/*
 * Shows one grid tab of the home screen: a pull-to-refresh list of rooms grouped under category
 * headers, loaded page by page through HomeRequest, with a looping banner header on the first tab.
 * onCreateView reads the category and tab from the arguments, registers event-bus listeners and a
 * broadcast receiver, creates sHandler and then calls loadCategory. loadCategory either triggers a
 * timed pull-down refresh or starts a first load from cache. onDataLoaded and onLoadError take the
 * results, move currentPage forward and update the parent HomeFragment through gridListener.
 * sHandler, autoScrollTask and lastRefreshTimes are static, so every instance shares them.
 */
package com.eldanex.guagua.ui.home;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guagua.adapter.ActionListener;
import com.eldanex.guagua.adapter.BannerPagerAdapter;
import com.eldanex.guagua.adapter.HomeGridAdapter;
import com.eldanex.guagua.adapter.HomeGridAdapterListener;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.model.Tab;
import com.eldanex.guagua.callback.CommonCallback;
import com.eldanex.guagua.request.BannerRequest;
import com.eldanex.guagua.request.HomeRequest;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.statistics.StatisticsReporter;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.EnableChildSlideFrameLayout;
import com.eldanex.guagua.widget.FixedDurationScroller;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.imbryk.viewPager.LoopViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragmentGrid extends HomeBaseFragment implements HomeGridAdapterListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	public static RoomInfo2[] cachedItems;
	/**
	 * Keyed by category mode and read by loadCategory; a missing entry sends loadCategory down the
	 * first-load path.
	 */
	public static SparseArray<Long> lastRefreshTimes = new SparseArray<Long>();
	
	GPullToRefreshListView refreshListView;
	ListView listView;
	LoopViewPager bannerPager;
	EnableChildSlideFrameLayout bannerSlideLayout;
	LinearLayout indicatorContainer;
	
	SignRewardListener networkListener;
	View emptyView;
	HomeRequest dataLoader;
	BannerRequest bannerLoader;
	
	Category category;
	Tab tab;
	HomeGridAdapter gridAdapter;
	
	private HomeCategoryCallback gridListener;
	HomeRoomListListener refreshListener;
	CommonCallback userEventListener;

	/**
	 * 当前界面对应的分类Id
	 */
	int cateId;
	/** 主页数据当前请求页码 */
	int currentPage = 1;
	boolean dataLoaded = false;
	/**
	 * Holds the id that dataLoader.requestRoomList returned for the latest page request.
	 */
	int loadRequestId;
	int pageOffset = 0;
	/**
	 * Starts at 1 but is replaced by the tab's layout value in onCreateView, and is passed as the
	 * sort argument of every page request.
	 */
	int sortType = 1;
	int savedScrollPosition;
	String tabTitle;
	/**
	 * When true, the next pull-down leaves savedScrollPosition unchanged; each pull-down resets it
	 * to false.
	 */
	public boolean skipRefresh;
	public Handler handler = new Handler();
	String cacheKey;

	/**
	 * The category, the tab and the tab's position are read back in onCreateView; position 0 is
	 * the only one that gets the banner header.
	 */
	public static final HomeFragmentGrid newInstance(int postion, Tab pager, Category category) {
		HomeFragmentGrid homeFragment = new HomeFragmentGrid();
		Bundle bundle = new Bundle();
		// 主页分类数据
		bundle.putSerializable("cate", category);
		// 当前分类
		bundle.putSerializable("pager", pager);
		bundle.putInt("position", postion);
		homeFragment.setArguments(bundle);
		return homeFragment;
	}

	/**
	 * Marks the dot whose child index equals the banner pager's current item as selected and
	 * resets every other dot.
	 */
	static void updateIndicators(HomeFragmentGrid grid) {
		if (grid.indicatorContainer != null) {
			int currentItem = grid.bannerPager.getCurrentItem();
			for (int index = 0; index < grid.indicatorContainer.getChildCount(); index++) {
				ImageView dot = (ImageView) grid.indicatorContainer.getChildAt(index);
				if (dot != null) {
					if (index == currentItem) {
						dot.setImageResource(R.drawable.dot_selected);
					} else {
						dot.setImageResource(R.drawable.dot_normal);
					}
				}
			}
		}
	}

	/** 每天第一次使用时弹出签到任务对话框 */
	static void showSignTaskDialog(HomeFragmentGrid grid, ActivityBanner task) {
		try {
			// A stored time that is missing reads as 0.
			SharedPreferences preferences = grid.getActivity().getSharedPreferences("the_day_first_use", 0);
			long lastUseTime = preferences.getLong("last_use_time", 0L);
			SharedPreferences.Editor editor = preferences.edit();
			// The current time is saved before the check, so only the first call on a new day, as
			// UiUtils.isSameDay decides, shows the dialog; any exception is printed and the dialog
			// is skipped.
			editor.putLong("last_use_time", System.currentTimeMillis());
			editor.commit();
			if (!UiUtils.isSameDay(lastUseTime, System.currentTimeMillis())) {
				String taskId = task.activityId;
				String taskType = String.valueOf(12);
				DialogBuilder dialog = new DialogBuilder(grid.getActivity());
				LinearLayout layout = (LinearLayout) View.inflate(grid.getActivity(), R.layout.dialog_sign_task, null);
				ImageView taskImage = (ImageView) layout.findViewById(R.id.dialog_iv_sign_task);
				TextView taskText = (TextView) layout.findViewById(R.id.dialog_tv_sign_task);
				dialog.setTitle(task.title);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(task.img, taskImage);
				taskText.setText(task.desc);
				dialog.setCustomView(layout);
				dialog.setPositiveButton(R.string.home_sign_task_dialog_receive,
						new MissionRewardClickListener(grid, taskId, taskType, task));
				dialog.setDismissListener(new MissionDialogDismissListener(grid));
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the banner header from the filtered list, hides the pager when nothing is left, and
	 * builds one indicator dot per banner only when there are two or more.
	 */
	static void showBanners(HomeFragmentGrid grid, ArrayList list) {
		List banners = ActivityBanner.filterIndex(list);
		if (banners != null && banners.size() > 0) {
			grid.bannerPager.setVisibility(View.VISIBLE);
			// When the activity implements ActionListener, it is attached to the adapter to
			// receive banner events.
			if (grid.getActivity() instanceof ActionListener) {
				BannerPagerAdapter adapter = new BannerPagerAdapter(banners, grid.getActivity());
				adapter.setBannerPagerAdapterEvent((ActionListener) grid.getActivity());
				grid.bannerPager.setAdapter(adapter);
			} else {
				grid.bannerPager.setAdapter(new BannerPagerAdapter(banners, grid.getActivity()));
			}
		} else {
			grid.bannerPager.setVisibility(View.GONE);
		}
		int size;
		// size is the banner count only while the pager is visible, and 0 otherwise.
		if (grid.bannerPager.getVisibility() == View.VISIBLE) {
			size = banners.size();
		} else {
			size = 0;
		}
		if (grid.bannerPager.getVisibility() == View.VISIBLE && size > 1) {
			grid.indicatorContainer.setVisibility(View.VISIBLE);
			int currentItem = grid.bannerPager.getCurrentItem();
			grid.indicatorContainer.removeAllViews();
			// Example: 10 dp is 10 px at density 1 and 30 px at density 3; the same value pads the
			// container and separates the dots.
			int spacing = DisplayUtil.dip2px(grid.getActivity(), 10.0F);
			grid.indicatorContainer.setPadding(spacing, spacing, spacing, spacing);
			for (int index = 0; index < size; index++) {
				ImageView dot = new ImageView(grid.getActivity());
				if (index == currentItem) {
					dot.setImageResource(R.drawable.dot_selected);
				} else {
					dot.setImageResource(R.drawable.dot_normal);
				}
				// -2 is WRAP_CONTENT for both width and height; weight 1 spreads the dots across
				// the container.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
				params.weight = 1.0F;
				params.setMargins(spacing, 0, 0, 0);
				grid.indicatorContainer.addView(dot, params);
			}
		} else {
			grid.indicatorContainer.removeAllViews();
			grid.indicatorContainer.setVisibility(View.GONE);
		}
		// 多于一张时自动轮播
		if (grid.bannerPager.getVisibility() == View.VISIBLE && size > 1) {
			if (sHandler == null) {
				sHandler = new Handler();
			}
			if (autoScrollTask == null) {
				autoScrollTask = new AutoScrollRunnable(grid, size);
			}
			// Removing the pending post first keeps repeated calls from stacking several
			// auto-scroll posts; the next step runs 5000 ms later.
			sHandler.removeCallbacks(autoScrollTask);
			sHandler.postDelayed(autoScrollTask, 5000L);
			// The slide layout receives the same handler that drives auto-scrolling.
			grid.bannerSlideLayout.setHandle(sHandler);
		} else if (sHandler != null) {
			// autoScrollTask may be null here after cancelBannerScroll.
			sHandler.removeCallbacks(autoScrollTask);
		}
	}

	static void setDataLoaded(HomeFragmentGrid grid) {
		grid.dataLoaded = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_homegrid, null);
		Bundle cacheBundle = getArguments();
		// 接收数据
		category = (Category) cacheBundle.getSerializable("cate");
		// cateId comes from category.getMode(), the same value used as the key in
		// lastRefreshTimes.
		cateId = category.getMode();
		tab = (Tab) cacheBundle.getSerializable("pager");
		sortType = tab.layout;
		cacheKey = tab.tabUrl;
		tabTitle = tab.title;

		// The instance can outlive its view, so a listener from an earlier view is removed before
		// its replacement is added, which keeps callbacks from being delivered twice.
		if (refreshListener != null) {
			removeListener(refreshListener);
		}
		refreshListener = new HomeRoomListListener(this);
		addListener(refreshListener);

		if (userEventListener != null) {
			EventBus.getInstance().getCallbacks().unregister(userEventListener);
		}
		userEventListener = new HomeBannerListener(this);
		EventBus.getInstance().getCallbacks().register(userEventListener);

		// Request names combine this instance's toString() with the tab URL or "banner", so they
		// differ between instances.
		dataLoader = new HomeRequest(toString() + cacheKey);
		bannerLoader = new BannerRequest(toString() + "banner");

		LayoutInflater inflater2 = getActivity().getLayoutInflater();
		refreshListView = (GPullToRefreshListView) contentView.findViewById(R.id.pullToRefreshListView);
		// The placeholder is inflated without a parent and is not attached to the layout here.
		emptyView = inflater2.inflate(R.layout.layout_homelist_empty,null).findViewById(R.id.tv_impty);
		// 设置下拉刷新
		refreshListView.setOnRefreshListener(this);
		listView = (ListView) refreshListView.getRefreshableView();
		if (cacheBundle.getInt("position") == 0) {
			contentView.setPadding(0,0, 0, 0);
			View bannerHeader = inflater2.inflate(
					R.layout.layout_banner_header, null);

			bannerPager = (LoopViewPager) bannerHeader
					.findViewById(R.id.banner_pager);
			
			if (bannerPager != null) {
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				DisplayMetrics displayMetrics = new DisplayMetrics();
				// 记录屏幕参数
				display.getMetrics(displayMetrics);
				int width = displayMetrics.widthPixels;
				ViewGroup.LayoutParams pagerParams = bannerPager.getLayoutParams();
				pagerParams.width = width;
				// Keeps a 720:272 aspect ratio at full screen width; for example, a 1080 px wide
				// screen gives 1080 * 272 / 720 = 408 px of height.
				pagerParams.height = pagerParams.width * 272 / 720;
				bannerPager.setLayoutParams(pagerParams);
			}
			

			try {
				Field mScroller;
				// Replaces ViewPager's private mScroller with a FixedDurationScroller through
				// reflection; if the field cannot be found or set, the exceptions are ignored and
				// the default scroller stays.
				mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				FixedDurationScroller scroller = new FixedDurationScroller(
						bannerPager.getContext());
				mScroller.set(bannerPager, scroller);
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}

			bannerSlideLayout = (EnableChildSlideFrameLayout) bannerHeader.
					findViewById(R.id.enableChildSlideFrameLayout);
			indicatorContainer = (LinearLayout) bannerHeader.
					findViewById(R.id.ll_indicatior_container);
			bannerSlideLayout.disableSlide();

			// The page-change listener is added before the header goes into the list, so banner
			// page changes are reported from the first swipe.
			bannerPager.setOnPageChangeListener(new HomePageChangeListener(this, (byte) 0));
			listView.addHeaderView(bannerHeader);
		}

		// 注册登录Receiver
		loginReceiver = new LoginStateReceiver(this, (byte) 0);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.eldanex.action.LOGINSECCESS");
		intentFilter.addAction("com.eldanex.action.LOGOUTSECCESS");
		intentFilter.addAction("com.eldanex.action.activity_finish");
		intentFilter.addAction("attention");
		// The receiver listens for four actions; unregisterLoginReceiver removes it in
		// onDestroyView and onDestroy.
		getActivity().registerReceiver(loginReceiver,intentFilter);

		// sHandler must exist before loadCategory, because the first-load path posts a
		// GridRefreshRunnable on it.
		sHandler = new GridAutoScrollHandler(this);
		loadCategory(category);

		// Starting the timer here means the first onResume after creation does not trigger a
		// refresh.
		lastResumeTime = System.currentTimeMillis();

		// 统计
		statsTracker = new UserRequest2(this.toString());

		if (networkListener != null) {
			EventBus.getInstance().getCallbacks().unregister(networkListener);
		}
		networkListener = new SignRewardListener(this);
		EventBus.getInstance().getCallbacks().register(networkListener);

		Logger.info("useTime", "显示大厅 " + (System.currentTimeMillis() - SplashActivity.startTime));
		return contentView;
	}

	public final HomeFragmentGrid setGridListener(HomeCategoryCallback listener) {
		gridListener = listener;
		return this;
	}

	@Override
	public void onDestroy() {
		// Both destroy callbacks stop banner scrolling and unregister the receiver; the null
		// checks inside make the second call do nothing.
		cancelBannerScroll();
		unregisterLoginReceiver();
		removeListener(refreshListener);
		EventBus.getInstance().getCallbacks().unregister(networkListener);
		if (userEventListener != null) {
			EventBus.getInstance().getCallbacks().unregister(userEventListener);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		cancelBannerScroll();
		unregisterLoginReceiver();
		super.onDestroyView();
	}

	private void unregisterLoginReceiver() {
		// Clearing loginReceiver after unregistering keeps a later call from unregistering it
		// again; any exception, such as one with no activity attached, is printed and ignored.
		try {
			if (loginReceiver != null) {
				getActivity().unregisterReceiver(loginReceiver);
				loginReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Because both fields are static, this stops auto-scrolling for every grid instance, and
	 * showBanners must create the handler and task again.
	 */
	private static void cancelBannerScroll() {
		if (sHandler != null && autoScrollTask != null) {
			sHandler.removeCallbacks(autoScrollTask);
			autoScrollTask = null;
			sHandler = null;
		}
	}

	/**
	 * Resets paging to the first page and starts the pull-down animation; with this
	 * pull-to-refresh library, that leads to onPullDownToRefresh, which sends the request.
	 */
	@Override
	public final void refresh() {
		if (refreshListView == null) {
			return;
		}
		Logger.debug("HomeFragmentGrid", "HomeFragmentGrid refresh()");
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		currentPage = 1;
		pageOffset = 0;
		refreshListView.setRefreshing();
	}

	/**
	 * Page 1 replaces the adapter so old rows are dropped, and later pages append to it. Example:
	 * with totalPage 3, loading page 1 moves currentPage to 2, while loading page 3 leaves it at
	 * 3.
	 */
	public final void onDataLoaded(int totalPage, Map<Category, ArrayList<RoomInfo2>> groupList) {
		Logger.info("GridAdapter","totalpage = " + totalPage);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.onRefreshComplete();
		if (currentPage == 1) {
			gridAdapter = new HomeGridAdapter(getActivity());
			gridAdapter.setHomeGridAdapterEvent(this);
			listView.setAdapter(gridAdapter);
		}

		// Each map entry adds a header row and then its rooms, in the map's iteration order.
		for (Map.Entry<Category, ArrayList<RoomInfo2>> entry : groupList.entrySet()) {
			gridAdapter.addHeader(entry.getKey());
			gridAdapter.addRooms(entry.getValue());
		}
		gridAdapter.notifyDataSetChanged();
		// gridListener must be the parent HomeFragment, which createPageFragment arranges; any
		// other listener makes this cast throw.
		HomeFragment fragment = (HomeFragment) gridListener;
		fragment.hideEmptyView();
		if ((currentPage >= totalPage)) {
			refreshListView.a(true);
		} else {
			refreshListView.a(false);
			Logger.info("GridAdapter","page = " +currentPage);
			Log.i("GridAdapter","page = " +currentPage);
			currentPage++;
			UiUtils.dismissDialog();
		}
	}

	@Override
	public final void onHeaderClicked(Category category) {

		if (gridListener != null) {
			gridListener.onCategorySelected(category);
		}
	}

	@Override
	public final void onRoomClicked(RoomInfo2 item, int position) {
		// The report uses the tab id, the room and the category mode, and the analytics label is
		// the clicked position.
		StatisticsReporter.reportStartup(String.valueOf(tab.id), item.roomId, item.guaguaId, category.getMode());
		AnalyticsTracker.trackEventWithLabel(getActivity(), "homeItemClick", position + "");
		UiUtils.enterRoomAndRecord(getActivity(), item.roomId, item.roomName,item.roomFace, item.guaguaId, "首页－" + tab.title);
	}

	/**
	 * If this category mode has a stored refresh time, a pull-down runs only when that time is
	 * older than HomeFragmentList.refreshInterval, and otherwise nothing loads. With no stored
	 * time, the first page is requested with the cache allowed, cached banners are requested and a
	 * GridRefreshRunnable is posted 200 ms later.
	 */
	public final void loadCategory(Category category) {
		this.category = category;
		Long time = lastRefreshTimes.get(category.getMode());
		if (time != null) {
			long refreshTime = time;
			long now = System.currentTimeMillis();
			if (now - refreshTime > HomeFragmentList.refreshInterval) {
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				refreshListView.setRefreshing();
			}
		} else {
			UiUtils.showBusyDialog(getActivity(), false);
			loadPage(sortType, true);
			loadPending = true;
			bannerLoader.getBannerListFromCache();
			sHandler.postDelayed(new GridRefreshRunnable(this), 200);
		}

	}

	private void loadPage(int sortType2, boolean useCache) {
		Logger.info("HomeFragmentGrid",useCache+"");
		// The current page number and the tab URL as the cache key go with each request.
		loadRequestId = dataLoader.requestRoomList(currentPage, sortType2,cacheKey,useCache);
	}

	private boolean loadPending = false;

	public final void onLoadError(String message) {
		UiUtils.dismissDialog();
		HomeFragment fragment = (HomeFragment) gridListener;
		fragment.hideEmptyView();
		showToast(message);
		refreshListView.onRefreshComplete();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// As in onDataLoaded, the list switches back to both pull directions, and page 1 is
		// handled apart from later pages.
		if (currentPage == 1 ) {
			refreshListView.a(true);
		} else {
			refreshListView.a(false);
		}
	}

	/** 下拉：从第一页重新加载 */
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always asks for page 1 with the cache bypassed.
		currentPage = 1;
		pageOffset = 0;
		loadPage(sortType, false);
		if (!skipRefresh) {
			savedScrollPosition = bannerLoader.getStatusCode();
		} 
		skipRefresh = false;
	}

	/** 上拉：加载下一页 */
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// currentPage was already advanced by the last onDataLoaded, so this requests the next
		// page, bypassing the cache.
		loadPage(sortType, false);
	}
	
	public final void openFirstItem() {
		// Adapter row 1 is read as an array of rooms, and its first room is opened and reported;
		// gridAdapter is created by the first onDataLoaded, so this needs a completed first load.
		RoomInfo2[] rooms = (RoomInfo2[]) gridAdapter.getItem(1);
		if (rooms != null && rooms.length > 0) {
			RoomInfo2 room = rooms[0];
			if (rooms != null) {
				UiUtils.enterRoomAndRecord(getActivity(), room.roomId, room.roomName, room.roomFace, room.guaguaId, 
						"首页－" + tabTitle);
				StatisticsReporter.reportStartup(String.valueOf(tab.id),room.roomId,room.guaguaId, category.getMode());
			}
		}
	}

	private long lastResumeTime;
	UserRequest2 statsTracker;
	private LoginStateReceiver loginReceiver;

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("HomeFragmentGrid", "HomeFragmentGrid onResume");
		long now = System.currentTimeMillis();
		// 20 * 60 * 1000 = 1,200,000 ms, i.e. 20 minutes; the timer is reset only when this
		// threshold passes, so shorter pauses never refresh.
		if (now - lastResumeTime > 20 * 60 * 1000) {
			if (category != null) {
				refresh();
			}
			lastResumeTime = now;
		}
	}
	
	/**
	 * These two static fields are shared by all instances and are cleared together by
	 * cancelBannerScroll.
	 */
	static AutoScrollRunnable autoScrollTask;
	static Handler sHandler ;

}

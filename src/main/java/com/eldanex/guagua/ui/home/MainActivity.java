/*
 * Runs the home screen: a ViewPager holds one page per loaded room category, followed by a notice
 * page and a personal page, and a sliding side menu holds the category list fragment. That list
 * fragment reports loads and selections through the callbacks here. bindCates rebuilds the pages
 * from those reports, and selectCate moves the pager and the title. The bottom tabs, the options
 * menu and back handling all map onto pager positions that updateTabIndices recomputes from the
 * shared fields cates and fragments. Most lookups into fragments assume bindCates has already
 * filled the list. onCreate registers event bus callbacks that onDestroy unregisters, starts a
 * version check and acts on a room or URL passed in the launch intent.
 */
package com.eldanex.guagua.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.adapter.ActionListener;
import com.eldanex.guagua.adapter.MyPagerAdapter;
import com.eldanex.guagua.download.AppInstallHelper;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.model.Tab;
import com.eldanex.guagua.model.UpdateInfo;
import com.eldanex.guagua.request.AppVersionRequest;
import com.eldanex.guagua.request.PayGradsListRequest;
import com.eldanex.guagua.service.MessageCountService;
import com.eldanex.guagua.service.StatisticsService;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.BaseSlidingFragmentActivity;
import com.eldanex.guagua.ui.notice.NoticeFragment;
import com.eldanex.guagua.ui.personal.PersonalFragment;
import com.eldanex.guagua.ui.personal.TheNewMissionActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.NotificationHelper;
import com.eldanex.guagua.util.SmartBarUtils;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.TitleTabBar;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.GButton;
import com.eldanex.ydzbyyqp.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.m;
import com.jeremyfeinstein.slidingmenu.lib.p;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseSlidingFragmentActivity implements OnPageChangeListener, OnClickListener, ActionListener,
		RoomCateView, HomeTabListener, IndexListener, m, p {
	ViewPager viewPager;
	PagerAdapter pagerAdapter;
	FrameLayout homeTab, noticeTab, personalTab;
	LinearLayout topView;
	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Pager positions of the last category page, the notice page and the personal page; callers
	 * recompute them through updateTabIndices before each use because cates can be rebound at any
	 * time.
	 */
	int homeLastIndex, noticeIndex, personalIndex;
	private Category currentCate, homeCate;
	private ArrayList<Category> cates;
	private FrameLayout titleCustomView;
	private TextView titleText;
	public TitleTabBar titleTabBar;

	private GButton menuButton, historyButton;

	/**
	 * Last tab index reported through onIndexChanged; createTitleTabBar reapplies it so a rebuilt
	 * bar keeps the user's tab.
	 */
	private int titleTabIndex;
	/**
	 * Set by selectCate and reset to 0 by bindCates; f() and restoreCurrentPage move the pager to
	 * this value.
	 */
	public int currentPosition;// current viewpager
								// position;可能没有展示给用户
	public RoomCateListFragment cateListFragment;
	ImageView noticeCountView;
	/**
	 * Static, set at the start of onCreate; onResume logs the milliseconds elapsed since then.
	 */
	public static long startTime;
	/**
	 * When true, the options menu stands in for the bottom tab row, and onCreateOptionsMenu and
	 * onPrepareOptionsMenu manage tab icons.
	 */
	private boolean smartBarMode;

	/**
	 * Builds a new bar with one name per tab of cate, in order, and uses f as the bar's listener.
	 * It also replaces the titleTabBar field so that later onIndexChanged calls reach this bar;
	 * three tabs give three names, with titleTabIndex selected.
	 */
	private TitleTabBar createTitleTabBar(Category cate, HomeFragment f) {
		Logger.debug("homeCate", "cate " + cate.getTabs().size());
		titleTabBar = new TitleTabBar(this);
		String[] tabNames = new String[cate.getTabs().size()];
		for (int i = 0; i < cate.getTabs().size(); i++) {
			tabNames[i] = ((Tab) cate.getTabs().get(i)).title;
		}
		titleTabBar.setTabNames(tabNames, f);
		titleTabBar.selectTab(titleTabIndex);
		return titleTabBar;
	}

	/**
	 * Only category type 1 paired with a HomeFragment page gets the tab bar, centred at half the
	 * screen width (360 px on a 720 px screen) with the text title hidden. Every other case shows
	 * currentCate's name as text when there is one and hides the custom area.
	 */
	private void updateTitle(int cateType, Fragment f) {
		Logger.info("MainActivity", "updateTitle cateType:" + cateType);
		if (cateType == 1 && f instanceof HomeFragment) {
			// Clears the previous bar so repeated calls do not stack bars in the title.
			titleCustomView.removeAllViews();
			int w = UiUtils.getScreenWidth() / 2;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			TitleTabBar titleTabBar = createTitleTabBar(homeCate, (HomeFragment) f);
			titleCustomView.addView(titleTabBar, lp);
			titleText.setVisibility(View.GONE);
			titleCustomView.setVisibility(View.VISIBLE);
		} else {
			if (currentCate != null) {
				setTitle(currentCate.getName());
			}
			titleCustomView.setVisibility(View.GONE);
		}
		if (titleCustomView.getVisibility() == View.GONE) {
			Logger.debug("titleBar", "titleBar gone ");
		}
	}

	/**
	 * Calls n() on every path, but changes state only when needSelect is true. With fromChooser
	 * true the pager stays where it is, leaving the move to f(), which compares the pager item
	 * with currentPosition. position must index fragments, or the get below throws.
	 */
	private void selectCate(Category cate, int position, boolean needSelect, boolean fromChooser) {
		n();
		if (needSelect) {
			int catType = DisplayUtil.parseInt(cate.getCatType());
			l().a(true);
			this.currentCate = cate;
			this.currentPosition = position;
			if (!fromChooser)
			{
				viewPager.setCurrentItem(currentPosition, false);
				refreshCurrentFragment();
			}
			updateTitle(catType, fragments.get(position));
		}
	}

	// Shows the update dialog when the application reports a new version
	static void showUpdateDialog(MainActivity activity) {
		UpdateInfo versionInfo = GuaGuaApplication.getInstance2().getSessionData();
		if (versionInfo.hasNewVersion()) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
			dialog.setUpdatePromptTitle();
			// Html.fromHtml turns the markup in the description into plain text for the dialog.
			dialog.setMessage(Html.fromHtml(versionInfo.getDesc()).toString());
			dialog.setPositiveButton(new DownloadClickListener(versionInfo.getUrl()));
			// Forced updates get no negative button, so the dialog offers only the download.
			if (!versionInfo.isForceUpdate()) {
				dialog.setNegativeButton();
			}
			dialog.show();
		}
	}

	// Shows the new version marker until the user has seen it once
	static void showNewVersionTip(MainActivity activity) {
		// The flag is read through PrefsUtils with "new_version_tip" and the class's simple name;
		// hideNewVersionTip writes 1 there, which keeps the tip hidden on later launches.
		if (((GuaGuaApplication) activity.getApplicationContext()).getSessionData().hasNewVersion()
				&& PrefsUtils.getInt(activity, "new_version_tip", activity.getClass().getSimpleName()) == 0) {
			activity.newVersionTip = activity.findViewById(R.id.iv_has_newver);
			activity.newVersionTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds every page: each category gets a HomeFragment (type 1) or a HomeFragmentList (any
	 * other type), then the notice and personal pages are appended. For example, 4 categories give
	 * 6 pages, with notice at 4 and personal at 5.
	 */
	private void bindCates(ArrayList<Category> cates) {
		this.cates = cates;
		// Detaches the adapter first so the pager never holds an adapter whose list is being
		// rebuilt.
		viewPager.setAdapter(null);
		fragments.clear();
		Fragment fragment = null;
		for (int i = 0; i < cates.size(); i++) {
			Category cate = cates.get(i);
			int catType = DisplayUtil.parseInt(cate.getCatType());
			switch (catType) {
			case 1:
				// If several categories have type 1, homeCate ends up as the last of them.
				homeCate = cate;
				fragment = HomeFragment.newInstance(cate).setGridListener(this);
				fragments.add(fragment);

				break;
			case 0:
			default:
				fragment = HomeFragmentList.newInstance();
				fragments.add(fragment);
				break;
			}
		}

		fragments.add(NoticeFragment.newInstance());
		fragments.add(PersonalFragment.newInstance());
		// The offscreen limit equals the page count, so every page stays alive while the user
		// switches between them.
		viewPager.setOffscreenPageLimit(fragments.size());
		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		currentPosition = 0;
		// Both refresh time maps are static and shared by all instances, so they are cleared
		// together with the old pages.
		HomeFragmentGrid.lastRefreshTimes.clear();
		HomeFragmentList.lastRefreshTimes.clear();
		// An empty category list leaves the title unchanged.
		if (cates.size() > 0) {
			int catType = DisplayUtil.parseInt(cates.get(0).getCatType());
			updateTitle(catType, fragments.get(0));
		}
	}

	private void refreshCurrentFragment() {
		Category newCate = null;
		// Positions past the category pages (notice, personal) have no category, so nothing is
		// refreshed there.
		if ((cates != null) && (cates.size() > currentPosition)) {
			newCate = cates.get(currentPosition);
		}
		if (newCate != null) {
			Fragment currentFragment = fragments.get(currentPosition);
			if (currentFragment instanceof HomeFragmentList) {
				((HomeFragmentList) currentFragment).onCategoryChanged(newCate);
			} else if (currentFragment instanceof HomeFragment) {
				((HomeFragment) currentFragment).refreshGridCategory(newCate);
			}
		}
	}

	/**
	 * Acts only on page 0 and only when it is a HomeFragment; both onShowEmpty and onShowLoading
	 * route here.
	 */
	private void refreshHomeFragment() {
		Fragment f = fragments.get(0);
		if (f instanceof HomeFragment) {
			((HomeFragment) f).showEmptyView();
		}
	}

	private void showQuitDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(R.string.home_quit_app_confirm);
		builder.setNegativeButton(R.string.btn_cancel, null);
		builder.setPositiveButton(R.string.btn_ok, new ExitDialogClickListener(this));
		builder.show();
	}

	private void restoreCurrentPage() {
		viewPager.setCurrentItem(currentPosition, false);
	}

	/**
	 * Pages are laid out as the categories followed by notice and personal. With 4 categories (6
	 * pages) the shift of 3 gives 3, 4 and 5. With one category the check fails, but the defaults
	 * 0, 1 and 2 already match.
	 */
	private void updateTabIndices() {
		homeLastIndex = 0;
		noticeIndex = 1;
		personalIndex = 2;
		if (fragments.size() > 3 && cates != null) {
			homeLastIndex += cates.size() - 1;
			noticeIndex += cates.size() - 1;
			personalIndex += cates.size() - 1;
		}
	}

	@Override
	public final void onRefresh() {
		l().a(true);
	}

	@Override
	public final void onIndexChanged(int index) {
		titleTabIndex = index;
		if (titleTabBar != null) {
			titleTabBar.selectTab(index);
		}
	}

	@Override
	public final void onItemAction(int index, String id) {
		((HomeFragment) fragments.get(0)).selectTabById(index, id);
	}

	@Override
	public final void onCategorySelected(Category cate) {
		// A negative index means the category is not in the side list, so only a toast is shown;
		// otherwise the side list is highlighted and the pager moves immediately (fromChooser
		// false).
		int index = RoomCateListFragment.indexOfRoom(cate);
		Log.e("HeaderSelect", "position = " + index);
		if (index >= 0) {
			cateListFragment.selectRoomCate(index);
			selectCate(cate, index, true, false);
			AnalyticsTracker.trackEventWithLabel(this, "homeCatMoreClick", cate.getName());
		} else {
			ToastUtils.show(this, R.string.home_toast_more);
		}
	}

	@Override
	public final void onRoomCateSelected(Category cate, boolean needSelect, int position) {
		// Passes fromChooser true, so the pager move is left to f().
		selectCate(cate, position, needSelect, true);
		AnalyticsTracker.trackEventWithLabel(this, "roomCat", cate.getName());
	}

	@Override
	public final void onRoomCateListLoaded(ArrayList<Category> cates) {
		bindCates(cates);
		// Requires at least one category, since cates.get(0) throws on an empty list; bindCates
		// has already shown page 0, so the pager is not moved again.
		selectCate(cates.get(0), 0, true, true);

	}

	@Override
	public final void onLoadMore() {
		cateListFragment.reloadRoomCates();
	}

	/**
	 * Gift visibility follows the login state, and the task count is 1 only when a task flag is
	 * requested and the user is logged in. The red point is recomputed on both branches.
	 * personalIndex must be within fragments, because this lookup is unguarded.
	 */
	public final void refreshPersonalState(boolean needTaskFlag) {

		updateTabIndices();
		boolean isLogin = AccountHelper.isLoggedIn();
		Fragment pf = fragments.get(personalIndex);
		if (pf instanceof PersonalFragment) {
			if (isLogin) {
				((PersonalFragment) pf).setGiftVisible(true);
			} else {
				((PersonalFragment) pf).setGiftVisible(false);
			}
		}
		if (needTaskFlag && isLogin) {
			ActivityBanner.setTaskNum(1);
			refreshPersonalRedPoint();
		} else {
			ActivityBanner.setTaskNum(0);
			refreshPersonalRedPoint();
		}
		//任务开关
		if (GlobalConfig.newMission && isLogin) {
			Intent intent = new Intent(this, TheNewMissionActivity.class);
			// REORDER_TO_FRONT brings an existing instance of the mission screen forward instead
			// of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	@Override
	public final void b(int state) {
		if (fragments.size() == 0) {
			return;
		}
		Fragment f = fragments.get(currentPosition);
		if (f instanceof HomeFragment) {
			HomeFragment hf = (HomeFragment) f;
			switch (state) {
			case 0:
				l().a(true);
				break;
			case 1:
				if (hf.isFirstPage()) {
					l().a(true);
				} else {
					l().a(false);
				}
				break;
			}
		}
	}

	@Override
	public final void onRoomCateListAppended(ArrayList<Category> cates) {
		// Rebinding resets the pages without selecting a category, so the flag makes f() reselect
		// the category at currentPosition.
		needsCateRefresh = true;
		bindCates(cates);
	}

	@Override
	public final void onError() {
		l().a(true);
	}

	@Override
	public final void onEmpty() {
		l().a(false);
	}

	/**
	 * The size check covers the case with no categories, where personalIndex 2 would be past the
	 * two pages. Both checks write personalRedPoint, so the sweepstake check sets its final state,
	 * while the fragment gets separate red point and sweepstake flags.
	 */
	public final void refreshPersonalRedPoint() {
		updateTabIndices();
		if (fragments.size() > personalIndex) {
			Fragment f = fragments.get(personalIndex);
			if (f != null && f instanceof PersonalFragment) {
				PersonalFragment personalFragment = (PersonalFragment) f;
				if (AccountHelper.isLoggedIn()) {
					if (ActivityBanner.getTaskNum() > 0 && ActivityBanner.isTaskFlag()) {
						personalRedPoint.setVisibility(View.VISIBLE);
						personalFragment.setRedPointVisible(true);
					} else {
						personalRedPoint.setVisibility(View.GONE);
						personalFragment.setRedPointVisible(false);
					}
				}
				if (!ActivityBanner.isSweepStakeEnteredToday() && GlobalConfig.sweepstakeEnabled) {
					personalRedPoint.setVisibility(View.VISIBLE);
					personalFragment.setSweepstakeNewVisible(true);
				} else {
					personalRedPoint.setVisibility(View.GONE);
					personalFragment.setSweepstakeNewVisible(false);
				}
			}
		}
	}

	/**
	 * Set by onRoomCateListAppended and cleared by f() after it has been used.
	 */
	public boolean needsCateRefresh = false;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// SlidingMenu
	@Override
	public final void f() {
		// Does nothing when the pager already shows currentPosition. A pending rebind goes through
		// selectCate, which also moves the pager and refreshes the page; the flag is cleared even
		// when no category exists at that position.
		if (viewPager.getCurrentItem() != currentPosition) {
			Logger.info("MainActivity", "onClosed newPosition:" + currentPosition);
			if (needsCateRefresh) {
				Category cate = null;
				if ((cates != null) && (cates.size() > currentPosition)) {
					cate = cates.get(currentPosition);
				}
				if (cate != null) {
					selectCate(cate, currentPosition, true, false);
				}
				needsCateRefresh = false;
			} else {
				viewPager.setCurrentItem(currentPosition, false);
				refreshCurrentFragment();
			}
		}
	}

	public final void hideNewVersionTip() {
		// Acts only while the tip is visible and then stores 1, which showNewVersionTip treats as
		// already seen.
		if (newVersionTip != null && newVersionTip.getVisibility() == View.VISIBLE) {
			newVersionTip.setVisibility(View.GONE);
			PrefsUtils.putInt(this, "new_version_tip", this.getClass().getSimpleName(), 1);
		}
	}

	public final void refreshPersonalPage() {
		updateTabIndices();
		// Unchecked cast: the page at personalIndex must be a PersonalFragment.
		PersonalFragment personalFragment = (PersonalFragment) fragments.get(personalIndex);
		personalFragment.setGiftVisible(false);
	}

	@Override
	public final void onShowEmpty() {
		refreshHomeFragment();
	}

	@Override
	public final void onShowLoading() {
		refreshHomeFragment();
	}

	@Override
	public final void onHideLoading() {
		l().a(true);
		l().e();
	}

	@Override
	public void onBackPressed() {
		// Before any category is loaded, back always asks to quit. On page 0 only a mode 0
		// category asks to quit; any other case returns to the first category. topView is shown
		// again because the personal tab hides it.
		if (currentCate != null && cates != null) {
			topView.setVisibility(View.VISIBLE);
			if (viewPager.getCurrentItem() == 0) {
				if (currentCate.getMode() == 0) {
					showQuitDialog();
				} else {
					selectCate(cates.get(0), 0, true, false);
					cateListFragment.selectRoomCate(0);
				}
			} else {
				selectCate(cates.get(0), 0, true, false);
				cateListFragment.selectRoomCate(0);
				viewPager.setCurrentItem(0);
				restoreCurrentPage();
				// optionsMenu is only set in SmartBar mode, so the icons are redrawn only there.
				if (optionsMenu != null && optionsMenu.size() > 0) {
					onPrepareOptionsMenu(optionsMenu);
				}
			}
		} else {
			showQuitDialog();
		}
	}

	View newVersionTip;
	private View personalRedPoint;

	@Override
	public void onClick(View v) {
		// Recomputes the indices first so every tab targets the right page after a rebind. Home
		// returns to currentPosition rather than page 0, which keeps the last chosen category.
		updateTabIndices();
		switch (v.getId()) {
		case R.id.home_tab_item_home:
			topView.setVisibility(View.VISIBLE);
			restoreCurrentPage();
			break;
		case R.id.home_tab_item_notice:
			topView.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(noticeIndex, false);
			noticeCountView.setVisibility(View.GONE);
			break;
		case R.id.home_tab_item_personal:
			// The personal page hides the top title area, and opening it counts as seeing the new
			// version tip.
			topView.setVisibility(View.GONE);
			viewPager.setCurrentItem(personalIndex, false);
			hideNewVersionTip();
			break;
		default:
			break;
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private MainVersionCallback networkListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();

		smartBarMode = SmartBarUtils.hasSmartBar();
		smartBarMode = false;
		if (smartBarMode) {
			setTheme(R.style.smartbar_theme);
		}
		super.onCreate(savedInstanceState);

		Logger.info("MainActivity", "onCreate");
		/** 消息最新条数计数回调 **/
		Logger.mark("initMessageCountCallBack");
		messageCountListener = new MainNoticeCountCallback(this);
		EventBus.getInstance().getCallbacks().register(messageCountListener);
		MessageCountService.setForegroundAlarm(0L);

		if (!smartBarMode) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		UiUtils.showBusyDialog(this, false);
		cateListFragment = new RoomCateListFragment();
		cateListFragment.setRoomCateListFragmentEvent(this);
		// The side menu frame holds cateListFragment, which is also the menu's open listener; this
		// activity is the toggle and closed listener.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, cateListFragment).commit();
		SlidingMenu menu = l();
		menu.c(R.drawable.home_sliding_menu_shader);
		menu.setOnOpenListener(cateListFragment);
		menu.setOnToggleListener(this);

		// Screens exactly 480 px wide get their own layout.
		if (UiUtils.getScreenWidth() == 480) {
			setContentView(R.layout.activity_main_480);
		} else {
			setContentView(R.layout.activity_main);
		}

		if (smartBarMode) {
			// disable tab
			findViewById(R.id.layout_home_tabs).setVisibility(View.GONE);
		}
		noticeCountView = (ImageView) findViewById(R.id.main_notice_count);
		homeTab = (FrameLayout) findViewById(R.id.home_tab_item_home);
		noticeTab = (FrameLayout) findViewById(R.id.home_tab_item_notice);
		personalTab = (FrameLayout) findViewById(R.id.home_tab_item_personal);
		homeTab.setOnClickListener(this);
		noticeTab.setOnClickListener(this);
		personalTab.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.pager_container);
		homeTab.setSelected(true);
		viewPager.setOnPageChangeListener(this);// 当viewpager页面发生变化时,调检查每个页面的状态

		personalRedPoint = findViewById(R.id.iv_mine_red_point_alert);

		topView = (LinearLayout) findViewById(R.id.main_top_view);
		l().setOnClosedListener(this);

		Log.e("hasSmartBar", "++++" + smartBarMode);

		LayoutInflater factory = getLayoutInflater();
		View titleView = factory.inflate(R.layout.home_title_view, null);
		menuButton = (GButton) titleView.findViewById(R.id.title_button_menu);
		historyButton = (GButton) titleView.findViewById(R.id.title_button_history);
		titleText = (TextView) titleView.findViewById(R.id.title_text);
		titleText.setOnClickListener(new MainDebugClickListener(this));
		titleCustomView = (FrameLayout) titleView.findViewById(R.id.title_custom_view);
		topView.addView(titleView);
		networkListener = new MainVersionCallback(this, (byte) 0);
		EventBus.getInstance().getCallbacks().register(networkListener);

		AppVersionRequest appVersion = new AppVersionRequest("MainActivity");

		// Checks the app version for the Android platform and this build's channel.
		appVersion.checkVersion("Android", DisplayUtil.getChannel(this));

		/** 设置统计定时启动器 **/
		Logger.info("MainActivity", "initStatisticsAlarmManager");
		StatisticsService.setRepeatingAlarm();
		// A room in the launch intent wins over a URL; the room is entered with a fixed source
		// label.
		MediaItem item = (MediaItem) getIntent().getSerializableExtra("roomDetail");
		String url = getIntent().getStringExtra(WebViewActivity.URL_EXTRA);
		if (item != null) {
			String userId = getIntent().getStringExtra("AnchorId");
			UiUtils.enterRoom(this, String.valueOf(item.type), item.title, item.url, userId, "上麦通知（Push）");
		} else if (!TextUtils.isEmpty(url)) {
			UiUtils.openWebView(this, url);
		}
		// 推荐应用安装
		if (GlobalConfig.recommendEnabled && !TextUtils.isEmpty(GlobalConfig.recommendPackage)
				&& !TextUtils.isEmpty(GlobalConfig.recommendUrl)) {
			boolean isInstalled = false;
			try {
				// NameNotFoundException means the package is absent, so isInstalled stays false. A
				// download starts only when the app is missing and isRemindSetupRecommendApp
				// returns false.
				GuaGuaApplication.getInstance2().getPackageManager().getPackageInfo(GlobalConfig.recommendPackage, 0);
				isInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (!isInstalled) {
				if (!ActivityBanner.isRemindSetupRecommendApp(GlobalConfig.recommendPackage)) {
					AppInstallHelper helper = new AppInstallHelper(this);
					helper.startUpdate(GlobalConfig.recommendUrl, GlobalConfig.recommendPackage, false);
				}
			}
		}
		new PayGradsListRequest(this.toString()).getStatusCode();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only SmartBar mode inflates the tab menu and keeps it in optionsMenu for later icon
		// updates.
		if (smartBarMode) {
			getMenuInflater().inflate(R.menu.tab_menu, menu);
			optionsMenu = menu;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Unregisters both callbacks registered in onCreate, schedules a one-shot statistics alarm
		// and cancels this app's notification.
		super.onDestroy();
		/** 注销消息最新条数计数回调器 **/
		Logger.info("MainActivity", "onDestroy");
		EventBus.getInstance().getCallbacks().unregister(messageCountListener);
		/** 提交统计数据 **/
		StatisticsService.setOneShotAlarm();
		// remove notificationi
		NotificationHelper.cancelNotification((Context) this);
		EventBus.getInstance().getCallbacks().unregister(networkListener);
	}

	public void onHistoryBtnClick(View view) {
		this.startActivity(new Intent(this, RoomHistroyActivity.class));
	}

	private MainNoticeCountCallback messageCountListener;

	public void onMenuBtnClick(View view) {
		// Rapid repeat clicks are ignored.
		if (!UiUtils.isRapidClick()) {
			m();
		}
	}

	Menu optionsMenu;

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getGroupId() == R.id.tab_group) {
			// Menu items reuse onClick with the matching tab view so both input paths share the
			// index logic; invalidateOptionsMenu then makes onPrepareOptionsMenu redraw the icons.
			switch (item.getItemId()) {
			case R.id.tab_menu_home:
				topView.setVisibility(View.VISIBLE);
				onClick(homeTab);
				break;
			case R.id.tab_menu_notice:
				topView.setVisibility(View.VISIBLE);
				onClick(noticeTab);
				break;
			case R.id.tab_menu_person:
				onClick(personalTab);
				break;
			default:
				break;
			}
			invalidateOptionsMenu();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// / 发生页面切换
	@Override
	public void onPageSelected(int index) {
		updateTabIndices();
		// Any index up to homeLastIndex counts as the home tab, so with 4 categories, index 2
		// takes this branch and index 4 is the notice page. The title always uses page 0, so the
		// tab bar appears only when page 0 is a HomeFragment and currentCate has type 1.
		if (index <= homeLastIndex) {
			homeTab.setSelected(true);
			if (currentCate != null) {
				Fragment f = fragments.get(0);
				int catType = DisplayUtil.parseInt(currentCate.getCatType());
				updateTitle(catType, f);
			} else {
				setTitle("");
			}
			Fragment f = fragments.get(0);
			// The value passed depends on whether page 0's HomeFragment is on its own first
			// position.
			if (f instanceof HomeFragment && ((HomeFragment) f).getCurrentPosition() != 0) {
				l().a(false);
			} else {
				l().a(true);
			}
			historyButton.setVisibility(View.VISIBLE);
			menuButton.setVisibility(View.VISIBLE);
		} else {
			homeTab.setSelected(false);
			l().a(false);
			historyButton.setVisibility(View.GONE);
			titleCustomView.setVisibility(View.GONE);
			menuButton.setVisibility(View.GONE);
		}
		if (index == noticeIndex) {
			setTitle("消息");
			noticeTab.setSelected(true);
		} else {
			noticeTab.setSelected(false);
		}
		if (index == personalIndex) {
			setTitle("我的");
			personalTab.setSelected(true);
		} else {
			personalTab.setSelected(false);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (smartBarMode) {
			// Each tab icon uses its pressed drawable when the pager shows that tab's page, and
			// its normal drawable otherwise.
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				int currentPage = viewPager.getCurrentItem();
				updateTabIndices();
				if (item.getGroupId() == R.id.tab_group) {
					switch (item.getItemId()) {
					case R.id.tab_menu_home:
						item.setIcon(currentPage <= homeLastIndex ? R.drawable.home_tab_meizu_home_pressed : R.drawable.home_tab_meizu_home_normal);
						break;
					case R.id.tab_menu_notice:
						item.setIcon(currentPage == noticeIndex ? R.drawable.home_tab_meizu_notice_pressed : R.drawable.home_tab_meizu_notice_normal);
						break;
					case R.id.tab_menu_person:
						item.setIcon(currentPage == personalIndex ? R.drawable.home_tab_meizu_personal_pressed : R.drawable.home_tab_meizu_personal_normal);
						break;
					default:
						break;
					}
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		long stopTime = System.currentTimeMillis();
		Logger.debug("MainActivity", "耗时：" + (stopTime - startTime));
		// The flag is consumed once, and only a HomeFragment on page 0 refreshes.
		if (GlobalConfig.needHomeRefresh) {
			GlobalConfig.needHomeRefresh = false;
			Fragment f = fragments.get(0);
			if (f != null && f instanceof HomeFragment) {
				HomeFragment hf = (HomeFragment) f;
				hf.refresh();
			}
		}
		// 任务定时（15分钟）开关置为打开
		if (ActivityBanner.isTaskFlag() && !GlobalConfig.rewardClaimed) {
			long currentTime = System.currentTimeMillis();
			long oldTime = GlobalConfig.guestIdCache;
			// 动态接口刷新一定要至少持续15分钟,这里判断大于等于900秒
			if (GlobalConfig.playTime >= 15 * 60 * 1000) {
				ActivityBanner.setTaskNum(1);
			}
		}
		// 每次任务开关切换
		refreshPersonalRedPoint();

		// Runs until a stored value is found: -1 means nothing stored yet and is checked again on
		// the next resume. Values 1 and 0 send the resume with different keys, other values send
		// nothing, and either way the check is not repeated.
		if (!GlobalConfig.rayscaleTested) {
			int type = PrefsUtils.getInt(this, "guagua", "key_rayscaletest", -1);
			if (type != -1) {
				GlobalConfig.rayscaleTested = true;
				if (type == 1) {
					AnalyticsTracker.trackResumeWithSource(this, "UMENG_APP_KEY_PLACEHOLDER_1", "ch" + GuaGuaApplication.channel);
				} else if (type == 0) {
					AnalyticsTracker.trackResumeWithSource(this, "UMENG_APP_KEY_PLACEHOLDER_2", "ch" + GuaGuaApplication.channel);
				}
			}
		}
	}

	public void onSearchBtnClicked(View view) {
		startActivity(new Intent(this, SearchActivity.class));
	}

	@Override
	public void setTitle(int titleId) {
		titleText.setText(titleId);
		titleText.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}
}

/*
 * End-to-end jobs of the home screen against BackendServer: browsing categories and rooms,
 * rotation and second starts, the update offer, search, room history, the sign-in reward, banners,
 * and the commands web pages send as guagua links. startHome gives each test a fresh MainActivity
 * and waits until the backend's categories and first grid are on screen; stop tears down the
 * activity, the server, the account and the kept categories. Nothing follows a started intent on
 * its own: a test takes the intent with next and builds that activity itself.
 */
package com.eldanex.guagua.ui.home;

import static com.eldanex.guagua.ui.home.HomeJobs.answer;
import static com.eldanex.guagua.ui.home.HomeJobs.next;
import static com.eldanex.guagua.ui.home.HomeJobs.text;
import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guagua.database.RoomHistoryDao;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.ui.personal.GuaGuaLoginActivity;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.guagua.ui.personal.RechargeActivityV2;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.widget.ViewIds;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
	/**
	 * Kept so tests can rotate or restart the activity, and so stop always destroys the controller
	 * that is current.
	 */
	ActivityController<MainActivity> controller;
	MainActivity main;
	/**
	 * The first activity's window; tests that replace main look up text on the new window instead.
	 */
	View screen;

	@Before
	public void startHome() {
		BackendServer.start();
		// the menu's categories are kept for the process: each test starts as a fresh process does
		RoomCateListFragment.roomList.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		screen = main.getWindow().getDecorView();
		// the category menu and the first category's grid of rooms arrive from the backend
		waitFor(() -> text(screen, "甜甜") != null && text(screen, "游戏") != null);
	}

	@After
	public void stop() {
		// The lifecycle is run in order; the tests that restart assign a new controller, so this
		// ends whichever one is current.
		controller.pause().stop().destroy();
		BackendServer.stop();
		// Signing out here keeps the reward and recharge tests from leaving an account for later
		// tests.
		AccountHelper.clearAccount();
		RoomCateListFragment.roomList.clear();
	}

	@Test
	public void homeShowsCategoriesTitleTabsBannersAndRooms() {
		// These tab and category names come from BackendServer's replies.
		assertNotNull(text(screen, "推荐"));
		assertNotNull(text(screen, "新秀"));
		assertNotNull(text(screen, "唱歌"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.banner_pager).getVisibility());
	}

	@Test
	public void theHomeTurnedToLandscapeStillShowsItsRooms() {
		// A copy of the current configuration, so only the orientation changes.
		Configuration landscape = new Configuration(main.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The configuration change may recreate the activity, so main is read again from the
		// controller.
		main = controller.configurationChange(landscape).get();
		waitFor(() -> text(main.getWindow().getDecorView(), "甜甜") != null);
	}

	@Test
	public void aSecondStartBindsTheCachedCategoriesBeforeItsFirstLayoutAndShowsTheRooms() {
		// Ends the first start and drops the kept categories, so the second start can only use
		// what the first one cached.
		controller.pause().stop().destroy();
		RoomCateListFragment.roomList.clear();
		// Built step by step without visible(), so the binding can be seen to happen before the
		// window is attached and laid out.
		controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
		main = controller.get();
		// the categories the first start cached are bound before the window is shown and laid out
		waitFor(() -> main.fragments.size() > 0);
		// Only now is the window attached and laid out.
		controller.visible();
		waitFor(() -> text(main.getWindow().getDecorView(), "甜甜") != null);
	}

	@Test
	public void aSecondStartBindsTheCachedRoomsBeforeTheGridsRefresh() throws InterruptedException {
		controller.pause().stop().destroy();
		// a new process: no categories kept, no grid refreshed yet
		RoomCateListFragment.roomList.clear();
		// Cleared so that no grid counts as refreshed yet.
		HomeFragmentGrid.lastRefreshTimes.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// the main looper's clock is held, so the grid's refresh 200 ms after its first load never runs
		long end = System.currentTimeMillis() + 60000;
		// Idling runs only work already due without moving the clock; the 60-second deadline caps
		// the loop.
		while (text(main.getWindow().getDecorView(), "甜甜") == null) {
			assertTrue("no cached rooms", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives other threads time to post their results to the main looper.
			Thread.sleep(20);
		}
	}

	@Test
	public void aRoomOfTheGridOpensTheRoom() {
		// The grandparent of the room name is the grid cell, and its first child takes the click.
		ViewGroup cell = (ViewGroup) text(screen, "甜甜").getParent().getParent();
		cell.getChildAt(0).performClick();
		Intent room = next(main, RoomActivity.class);
		// The room travels as the serializable roomDetail extra, and referKey names the home tab
		// it was opened from.
		assertEquals(1004, ((MediaItem) room.getSerializableExtra("roomDetail")).type);
		assertEquals("首页－推荐", room.getStringExtra("referKey"));
	}

	@Test
	public void aCategoryOfTheSlidingMenuShowsItsRooms() {
		// Opens the sliding category menu.
		main.findViewById(R.id.title_button_menu).performClick();
		// the menu slides open
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// above the categories: the users online in all the stand-in's rooms (their counts summed)
		TextView online = (TextView) main.cateListFragment.getView().findViewById(R.id.home_current_online_tv);
		waitFor(() -> online.getVisibility() == View.VISIBLE);
		assertTrue(online.getText().toString().contains("4708"));
		ListView menu = main.cateListFragment.getListView();
		// Row 1 is the second category, passed with position 1 and id 1.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		// The pager moves to the page with the category's index, and that page must show its
		// rooms.
		waitFor(() -> main.viewPager.getCurrentItem() == 1 && text(main.fragments.get(1).getView(), "小雨") != null);
		// The title changes to the chosen category's name.
		assertEquals("唱歌", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void theNewVersionIsOfferedDownloadedAndHandedToTheInstaller() {
		// The version check run by startHome's launch has already offered the update.
		Intent offer = next(main, ActivityAlertDialog.class);
		assertEquals("1. 新增礼物特效 2. 修复已知问题", offer.getStringExtra("message"));
		ActivityAlertDialog dialog = Robolectric.buildActivity(ActivityAlertDialog.class, offer).setup().get();
		// Confirming starts the download; the installer intent comes later from the dialog, so it
		// is polled for.
		dialog.findViewById(R.id.button_ok).performClick();
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(dialog).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The intent's data path points at the downloaded file, which must not be empty.
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}

	@Test
	public void roomsAreFoundByWordOrNumberAndTheWordsAreKept() throws InterruptedException {
		((ViewGroup) main.findViewById(R.id.title_button_history).getParent()).getChildAt(2).performClick();
		// The search screen is started by the button clicked just above.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
		// Each pair is a search word and a room name expected in the results: one search by word
		// and one by room number.
		for (String[] find : new String[][] { { "情歌", "甜甜唱情歌" }, { "1002", "小雨的歌房" } }) {
			((TextView) search.findViewById(R.id.search_edittext)).setText(find[0]);
			Thread.sleep(1000); // the search button lets one click through a second
			search.findViewById(R.id.search_btn_search).performClick();
			waitFor(() -> text(search.resultList, find[1]) != null);
		}
		ListView results = search.resultList;
		// The first item after the list's header views.
		results.performItemClick(null, results.getHeaderViewsCount(), 0);
		assertEquals(1002, ((MediaItem) next(search, RoomActivity.class).getSerializableExtra("roomDetail")).type);
		// A new SearchActivity reads the kept words back from storage, newest first, so the number
		// searched last is at index 0.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(2, again.historyItems.size());
		assertEquals("1002", again.historyItems.get(0).getSearchInfo());
	}

	@Test
	public void visitedRoomsAreListedDeletedAndCleared() {
		((ViewGroup) text(screen, "甜甜").getParent().getParent()).getChildAt(0).performClick();
		((ViewGroup) text(screen, "小雨").getParent().getParent()).getChildAt(0).performClick();
		// Entering the two rooms above recorded them, and the history button lists them.
		main.findViewById(R.id.title_button_history).performClick();
		RoomHistroyActivity history = Robolectric.buildActivity(RoomHistroyActivity.class, next(main, RoomHistroyActivity.class)).setup().get();
		View list = history.findViewById(R.id.room_list);
		assertNotNull(text(list, "甜甜唱情歌"));
		assertNotNull(text(list, "小雨的歌房"));
		// The pull-to-refresh wrapper's refreshable view is the ListView, and its positions count
		// its header views.
		ListView rooms = (ListView) ((GPullToRefreshListView) list).getRefreshableView();
		int first = rooms.getHeaderViewsCount();
		rooms.performItemClick(rooms.getChildAt(first), first, rooms.getItemIdAtPosition(first));
		// referKey marks the room history as the place the room was opened from.
		assertEquals("历史浏览", next(history, RoomActivity.class).getStringExtra("referKey"));
		// A long press asks to delete that room; confirming leaves one entry.
		rooms.getOnItemLongClickListener().onItemLongClick(rooms, rooms.getChildAt(first), first, rooms.getItemIdAtPosition(first));
		answer(true);
		assertEquals(1, history.historyRooms.size());
		// The right button asks to clear all; once it is confirmed, storage is empty and the
		// button is disabled.
		history.findViewById(ViewIds.rightButton).performClick();
		answer(true);
		assertEquals(0, RoomHistoryDao.loadHistory().size());
		assertFalse(history.findViewById(ViewIds.rightButton).isEnabled());
	}

	/** signs in with the test account through the login guide's "has account" page */
	private static void signIn() {
		// The login guide is built directly rather than reached from the home screen.
		LoginActivity guide = Robolectric.buildActivity(LoginActivity.class).setup().get();
		guide.findViewById(R.id.has_account).performClick();
		GuaGuaLoginActivity login = Robolectric.buildActivity(GuaGuaLoginActivity.class, next(guide, GuaGuaLoginActivity.class)).setup().get();
		((TextView) login.findViewById(R.id.et_username)).setText("100001");
		((TextView) login.findViewById(R.id.et_passcode)).setText("123456");
		// The login answer arrives asynchronously, so callers wait for its effects.
		login.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void onSigningInTheHomeOffersTheDailyRewardAndClaimsIt() {
		signIn();
		// The reward dialog appears after sign-in completes and is recognised by its title text.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每日签到") != null);
		answer(true);
		// The toast confirms the claim with the amount the backend granted.
		waitFor(() -> "领取成功，获得100呱呱币".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theBannersOpenARoomAndAPageWhoseCommandsTheAppFollows() {
		// Banners arrive from the backend asynchronously.
		waitFor(() -> main.findViewById(R.id.bannerImage) != null);
		ViewGroup banners = (ViewGroup) main.findViewById(R.id.banner_pager);
		// Every banner is clicked, and each one starts a screen.
		for (int i = 0; i < banners.getChildCount(); i++)
			banners.getChildAt(i).findViewById(R.id.bannerImage).performClick();
		List<String> opened = new ArrayList<String>();
		Intent page = null;
		// Drains all started intents and keeps the last WebViewActivity one.
		for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null;) {
			opened.add(started.getComponent().getClassName());
			page = WebViewActivity.class.getName().equals(started.getComponent().getClassName()) ? started : page;
		}
		assertTrue(opened.contains(RoomActivity.class.getName()));
		String url = "http://www.app.example/lottery/index.html";
		assertEquals(url, page.getStringExtra(WebViewActivity.URL_EXTRA));
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
		WebViewClient pageClient = shadowOf(web.webView).getWebViewClient();
		// The client handles this link itself and returns true; this command starts LoginActivity.
		assertTrue(pageClient.shouldOverrideUrlLoading(web.webView, "guagua://guagua::8::21:2"));
		next(web, LoginActivity.class);
		// This command makes the page finish.
		pageClient.shouldOverrideUrlLoading(web.webView, "guagua://guagua::8::21:4");
		assertTrue(web.isFinishing());
	}

	/** the home's web tab, its page loaded; it follows the commands of that page */
	private WebViewClient webTab() {
		// The second title tab shows the web tab, which belongs to the HomeFragment at fragments
		// index 0.
		main.findViewById(R.id.title_tab_2).performClick();
		HomeFragmentWeb tab = ((HomeFragment) main.fragments.get(0)).webFragment;
		// Waits until the tab's page has loaded.
		waitFor(() -> "http://www.app.example/rookie.html".equals(shadowOf(tab.webView).getLastLoadedUrl()));
		return shadowOf(tab.webView).getWebViewClient();
	}

	@Test
	public void theWebTabShowsItsPageAndFollowsItsCommands() {
		WebViewClient tab = webTab();
		tab.shouldOverrideUrlLoading(null, "guagua://guagua::2::3:http%3A%2F%2Fwww.app.example%2Fpay%2Fpay_viewvip.do");
		// The page is started from the application context, so the application's shadow records it
		// rather than main's.
		Intent page = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals("http://www.app.example/pay/pay_viewvip.do", page.getStringExtra(WebViewActivity.URL_EXTRA));
		// with its flag the page opens in the phone's browser
		tab.shouldOverrideUrlLoading(null, "guagua://guagua::2::3:http%3A%2F%2Fwww.app.example%2F;10:1");
		// The decoded address becomes the data of the browser intent.
		assertEquals("http://www.app.example/", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void aPagesRoomCommandEntersTheRoom() {
		// A room number and a percent-encoded name; entering the room records it in history under
		// the decoded name.
		webTab().shouldOverrideUrlLoading(null, "guagua://guagua::1::1:1002;11:%E5%B0%8F%E9%9B%A8%E7%9A%84%E6%AD%8C%E6%88%BF");
		assertEquals(1002, ((MediaItem) next(main, RoomActivity.class).getSerializableExtra("roomDetail")).type);
		assertEquals("小雨的歌房", RoomHistoryDao.loadHistory().get(0).getRoomName());
	}

	@Test
	public void signedInTheWebTabsRechargeCommandOpensRecharge() {
		signIn();
		// The recharge command is tried only once sign-in has completed.
		waitFor(AccountHelper::isLoggedIn);
		// type 1 with the diamonds to buy
		webTab().shouldOverrideUrlLoading(null, "guagua://guagua::5::13:1;20:30");
		// The amount in the command arrives as the int extra coin.
		assertEquals(30, next(main, RechargeActivityV2.class).getIntExtra("coin", 0));
	}
}

/*
 * Helpers that drive the app under Robolectric up to its notice screens. start() runs the splash
 * against a freshly started BackendServer and returns the home screen it opened. login(), follow()
 * and noticePage() then act through the app's own requests and views. Every activity opened goes
 * into one static list, and end() tears down those activities, the account and the backend so the
 * next test starts clean. next() and clickItem() keep to two rules: a started activity is matched
 * by class name, and list positions shift by one for the header row.
 */
package com.eldanex.guagua.ui.notice;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guagua.adapter.MyPagerAdapter;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.request.AttentionRequest;
import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.ui.home.RoomCateListFragment;
import com.eldanex.guagua.ui.home.SplashActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.modules.event.EventBus;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The program's start and a user's steps to the notice screens, against the backend stand-in. */
final class NoticeJobs {
	/**
	 * Controllers for every activity opened here, newest at index 0, so end() destroys them in the
	 * reverse of the order they were opened.
	 */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	private NoticeJobs() {
	}

	/** an activity built, created and resumed as the system does it */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		// Added only after setup() returns, so an activity whose creation throws is never listed
		// and end() never touches it.
		opened.add(0, c);
		return c.get();
	}

	/** destroys what the test opened (the app keeps its activities and listeners in static lists) and stops the backend */
	static void end() {
		// Each activity runs through pause, stop and destroy, as the system would. There is no
		// catch here, so an activity that the app already destroyed would make end() throw.
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
		opened.clear();
		AccountHelper.clearAccount();
		BackendServer.stop();
	}

	/** the splash as the launcher starts it, then the home it opens */
	static MainActivity start() {
		BackendServer.start();
		// a new process: no category list, no activity in the app's static lists, nobody logged in
		RoomCateListFragment.roomList.clear();
		ActivityStack.activities.clear();
		AccountHelper.clearAccount();
		SplashActivity splash = open(SplashActivity.class, null);
		waitFor(splash::isFinishing);
		return next(splash, MainActivity.class);
	}

	/** logs the test account in through the app's login request */
	static void login() {
		new UserRequest("NoticeJobs").login("100001", "123456");
		waitFor(AccountHelper::isLoggedIn);
	}

	/** follows the anchor through the app's follow request, once the backend answered */
	static void follow(long anchor) {
		// A one-element array, because the anonymous listener and the lambda can only capture
		// effectively final locals.
		final boolean[] done = { false };
		PersonalCallBackStub listener = new PersonalCallBackStub() {
			@Override
			public void onAttentionFinish(com.eldanex.guagua.chat.model.RoomInfo room) {
				done[0] = true;
			}
		};
		// Registered before the request is sent, so the answer cannot arrive before anything is
		// listening. Any onAttentionFinish counts, whichever anchor it belongs to.
		EventBus.getInstance().getCallbacks().register(listener);
		new AttentionRequest("NoticeJobs").addFollow(anchor, 1);
		waitFor(() -> done[0]);
		// Unregistered because the EventBus keeps its callbacks beyond the test.
		EventBus.getInstance().getCallbacks().unregister(listener);
	}

	/** the notice page, opened by its tab, once it lists the notice types */
	static NoticeFragment noticePage(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager_container);
		// The pager has no adapter until the home screen has loaded its pages, so clicking the tab
		// before then would find no fragment.
		waitFor(() -> pager.getAdapter() != null);
		assertTrue(main.findViewById(R.id.home_tab_item_notice).performClick());
		// Takes the fragment at the pager's current item, which after the click is the notice
		// tab's page.
		NoticeFragment page = (NoticeFragment) ((MyPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		// Two rows are expected, one per notice type: system notices and mic notices.
		waitFor(() -> page.adapter != null && page.adapter.getCount() == 2);
		return page;
	}

	/** the activity of this type that {@code from} started (latest first), created and resumed */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent;
		// Discards started intents of other classes until one names the type. When the intents run
		// out, the null fails the assertion with the type's name.
		do {
			intent = shadowOf(from).getNextStartedActivity();
			assertNotNull(type.getName() + " not started", intent);
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		return open(type, intent);
	}

	/** clicks the row of item i (the list's header is row 0) */
	static void clickItem(GPullToRefreshListView list, int i) {
		ListView rows = list.getRefreshableView();
		// The header takes position 0, so item i sits at adapter position i + 1. A ListView has
		// children only for its visible rows, so the child index is that position minus the first
		// visible one. For example, i = 1 with row 0 on top gives child 2, position 2 and id 1.
		rows.performItemClick(rows.getChildAt(i + 1 - rows.getFirstVisiblePosition()), i + 1, i);
	}

	/** the texts of the shown views with this id under root, top to bottom */
	static List<String> texts(View root, int id) {
		List<String> l = new ArrayList<String>();
		// Only the view's own visibility is checked, so a VISIBLE view inside a GONE parent is
		// still collected. Any view with this id must be a TextView, or the cast throws.
		if (root.getId() == id && root.getVisibility() == View.VISIBLE)
			l.add(((TextView) root).getText().toString());
		// Depth-first, parent before its children, in child order, which gives the top-to-bottom
		// order on screen.
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				l.addAll(texts(((ViewGroup) root).getChildAt(i), id));
		return l;
	}
}

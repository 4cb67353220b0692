/*
 * Tests the notice features from a real start of the app: the unread badge on the notice tab, the
 * notice page, the system and mic notice lists, and the reload after logout. Most tests go through
 * NoticeJobs.start() and NoticeJobs.noticePage(), then follow the activities each click starts.
 * Each test leaves its activities, login and backend to NoticeJobs.end() in tearDown.
 */
package com.eldanex.guagua.ui.notice;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guagua.callback.NoticeCallbackStub;
import com.eldanex.guagua.database.NoticeDao;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.model.NoticeInfo;
import com.eldanex.guagua.service.MessageCountService;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.ui.personal.GuaGuaLoginActivity;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.widget.ViewIds;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notice jobs from the program's start: unread count, notice page, system and mic notices, refresh broadcast. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
	@After
	public void tearDown() {
		NoticeJobs.end();
	}

	/** fires the app's notice alarm (AppReceiver starts MessageCountService, which asks for the count) until the count came */
	private static void fetchCount(MainActivity main) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm notice = null;
		// Picks the alarm whose saved PendingIntent carries the notice action. If several match,
		// the last one scheduled wins.
		for (ScheduledAlarm a : alarms.getScheduledAlarms())
			if (MessageCountService.ACTION_NOTICE.equals(shadowOf(a.operation).getSavedIntent().getAction()))
				notice = a;
		assertNotNull("no notice alarm", notice);
		// An array, so the anonymous listener can flip the flag that the waitFor lambda reads.
		final boolean[] came = { false };
		NoticeCallbackStub listener = new NoticeCallbackStub() {
			@Override
			public void onNoticeCountFinish(ArrayList<NoticeInfo> noticeList, int countUnread) {
				came[0] = true;
			}
		};
		EventBus.getInstance().getCallbacks().register(listener);
		// Firing the alarm only queues the broadcast, and idling the main looper delivers it to
		// the receiver that starts the service.
		alarms.fireAlarm(notice);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records a started service. The test therefore checks the intent's
		// target and then creates and runs MessageCountService itself.
		Intent service = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(MessageCountService.class.getName(), service.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1, as the first start of a service would.
		Robolectric.buildService(MessageCountService.class, service).create().startCommand(0, 1);
		waitFor(() -> came[0]);
		EventBus.getInstance().getCallbacks().unregister(listener);
	}

	@Test
	public void unreadCountShowsOnTheNoticeTabWhileTheAppRuns() {
		MainActivity main = NoticeJobs.start();
		View badge = main.findViewById(R.id.main_notice_count);
		// The tab views are only set up with the pager's adapter. Fetching the count earlier would
		// have no badge state to check.
		waitFor(() -> ((ViewPager) main.findViewById(R.id.pager_container)).getAdapter() != null);
		fetchCount(main);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertTrue(main.findViewById(R.id.home_tab_item_notice).performClick());
		// Opening the notice page hides the badge at once, with no new fetch.
		assertEquals(View.GONE, badge.getVisibility());
		// the service set the next alarm: the count comes again, shown only off the notice page
		fetchCount(main);
		assertEquals(View.GONE, badge.getVisibility());
		// Back on the home tab, the next count makes the badge visible again, so only the notice
		// page keeps it hidden.
		assertTrue(main.findViewById(R.id.home_tab_item_home).performClick());
		fetchCount(main);
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	@Test
	public void noticePageAsksGuestsToLogInForMicNotices() {
		NoticeFragment page = NoticeJobs.noticePage(NoticeJobs.start());
		// Waits for the two names, because the rows fill in only when the backend answers.
		waitFor(() -> NoticeJobs.texts(page.listView, R.id.notice_list_name).size() == 2);
		assertEquals(Arrays.asList("系统消息", "上麦提醒"), NoticeJobs.texts(page.listView, R.id.notice_list_name));
		assertEquals(Arrays.asList("砸金蛋活动开始啦", "暂无直播通知"), NoticeJobs.texts(page.listView, R.id.notice_list_content));
		// A single count text appears, so only one of the two rows shows an unread number.
		assertEquals(Arrays.asList("2"), NoticeJobs.texts(page.listView, R.id.notice_count));
		// Row 1 holds the mic notices. For a guest, clicking it brings up a login prompt instead
		// of the list.
		NoticeJobs.clickItem(page.listView, 1);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick());
		// The login screen is started from the notice page's activity, not from a new task.
		NoticeJobs.next(page.getActivity(), LoginActivity.class);
	}

	@Test
	public void systemNoticesAreListedSavedAndShownFromTheSavedListWhenOffline() {
		NoticeFragment page = NoticeJobs.noticePage(NoticeJobs.start());
		// Row 0 holds the system notices. Clicking it starts NoticeSysActivity, which is then
		// built from the started intent.
		NoticeJobs.clickItem(page.listView, 0);
		NoticeSysActivity sys = NoticeJobs.next(page.getActivity(), NoticeSysActivity.class);
		waitFor(() -> NoticeJobs.texts(sys.listView, R.id.mic_notice_content).size() == 2);
		assertEquals(Arrays.asList("砸金蛋活动开始啦", "欢迎来到瓜瓜，新人任务等你来拿！"), NoticeJobs.texts(sys.listView, R.id.mic_notice_content));
		// The latest saved id reaching 2 shows that both notices from the backend were written to
		// the database, which the offline part below depends on.
		waitFor(() -> NoticeDao.getLatestNoticeId() == 2);
		NoticeJobs.clickItem((GPullToRefreshListView) sys.findViewById(R.id.mic_listview), 0);
		// Clicking a notice opens WebViewActivity with the link that notice carries, passed as the
		// url extra.
		assertEquals("http://www.app.example/lottery", NoticeJobs.next(sys, WebViewActivity.class).getIntent().getStringExtra("url"));
		// the row's unread count is cleared once the list opened
		waitFor(() -> NoticeJobs.texts(page.listView, R.id.notice_count).isEmpty());
		// With the backend gone, a newly opened list can only fill from the saved notices. A toast
		// is expected alongside them.
		BackendServer.stop();
		NoticeSysActivity offline = NoticeJobs.open(NoticeSysActivity.class, null);
		waitFor(() -> NoticeJobs.texts(offline.listView, R.id.mic_notice_content).size() == 2);
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void systemNoticesComeOnPullToRefreshAfterAFailure() {
		// The backend is started and then stopped at once, so the screen's first request fails and
		// the empty view shows the empty-list text.
		BackendServer.start();
		BackendServer.stop();
		NoticeSysActivity sys = NoticeJobs.open(NoticeSysActivity.class, null);
		waitFor(() -> sys.findViewById(R.id.not_notice).isShown());
		assertEquals(sys.getString(R.string.text_empty_sys_notice), sys.emptyText.getText().toString());
		// Back up before the pull, so only the refresh itself can bring the two notices.
		BackendServer.start();
		((GPullToRefreshListView) sys.findViewById(R.id.mic_listview)).setRefreshing();
		waitFor(() -> NoticeJobs.texts(sys.listView, R.id.mic_notice_content).size() == 2);
	}

	@Test
	public void micNoticeOfAFollowedAnchorOpensItsRoom() {
		NoticeFragment page = NoticeJobs.noticePage(NoticeJobs.start());
		NoticeJobs.login();
		// Following this anchor after login is what gives the backend a mic notice for this
		// account.
		NoticeJobs.follow(200003);
		NoticeJobs.clickItem(page.listView, 1);
		NoticeMicActivity mic = NoticeJobs.next(page.getActivity(), NoticeMicActivity.class);
		waitFor(() -> NoticeJobs.texts(mic.listView, R.id.mic_notice_content).contains("甜甜上麦了"));
		NoticeJobs.clickItem((GPullToRefreshListView) mic.findViewById(R.id.mic_listview), 0);
		Intent room = shadowOf(mic).getNextStartedActivity();
		assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
		// The room intent carries the room's media item with type 1004 and the anchor id, which
		// must equal the anchor followed.
		assertEquals(1004, ((MediaItem) room.getSerializableExtra("roomDetail")).type);
		assertEquals("200003", room.getStringExtra("AnchorId"));
	}

	@Test
	public void logoutBroadcastReloadsTheNoticePage() {
		MainActivity main = NoticeJobs.start();
		NoticeFragment page = NoticeJobs.noticePage(main);
		// log in from the page's prompt, as a guest does
		NoticeJobs.clickItem(page.listView, 1);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick());
		LoginActivity guide = NoticeJobs.next(main, LoginActivity.class);
		assertTrue(guide.findViewById(R.id.has_account).performClick());
		GuaGuaLoginActivity login = NoticeJobs.next(guide, GuaGuaLoginActivity.class);
		((TextView) login.findViewById(R.id.et_username)).setText("100001");
		((TextView) login.findViewById(R.id.et_passcode)).setText("123456");
		assertTrue(login.findViewById(R.id.btn_login).performClick());
		waitFor(AccountHelper::isLoggedIn);
		NoticeJobs.follow(200003);
		// The page is reloaded by hand after the follow, so its mic row shows the anchor's notice
		// before logout.
		page.refresh();
		waitFor(() -> NoticeJobs.texts(page.listView, R.id.notice_list_content).contains("甜甜上麦了"));
		// The logout button sits on the personal page, which appears only after its tab is
		// clicked.
		assertTrue(main.findViewById(R.id.home_tab_item_personal).performClick());
		waitFor(() -> main.findViewById(R.id.layout_person_loginoutarea).isShown());
		assertTrue(main.findViewById(R.id.btn_login_extra).performClick());
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick());
		// After logout the mic row falls back to its empty text, which shows that the page
		// reloaded as a guest.
		waitFor(() -> NoticeJobs.texts(page.listView, R.id.notice_list_content).contains("暂无直播通知"));
	}
}

/*
 * Drives the room screen as a user would under Robolectric: the user list, the anchor's follow
 * button, the room's favourite and report buttons, voice input, and the login prompts a guest
 * meets. Each test starts from start(), and most then sign in and enter room 1002 through enter().
 * The helpers build on each other. otherUsersRow brings in a peer with id OTHER, waits until the
 * room knows them, opens the user list tab and scrolls to their row. tap checks that a view is
 * enabled before clicking it, so a dead control fails the test instead of being clicked. Backend
 * answers arrive asynchronously, so assertions on them go through waitFor, which runs the main
 * looper until the condition holds.
 */
package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.widget.ViewIds;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.stubs.server.RoomServers;
import com.eldanex.ydzbyyqp.R;

import java.net.URLEncoder;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The room's users, the anchor's follow, the room's favourite and report, and voice input, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
// a phone's screen: Robolectric's default (320x470) leaves the chat and user pages no height below the videos
@Config(qualifiers = "w360dp-h800dp")
public class RoomUsersJobsTest extends RoomJobs {
	/**
	 * Id the second user enters with; every lookup of that user, through findUser or a selector's
	 * selected user, compares against it.
	 */
	static final long OTHER = 10000000043L;

	@Override
	@Before
	public void start() throws Exception {
		// Clears dialogs left by the previous test, so dialogs() and getLatestDialog only see this
		// test's dialogs.
		ShadowDialog.reset();
		RoomJobs.phone();
		RoomServers.start();
		// the program's start, once a process (Robolectric keeps it between tests) and finished before
		// the sign-in: an init.do answered after it would check the sign-in again (loginperiod.do)
		if (RoomManager.getInstance().roomList == null || RoomManager.getInstance().roomList.isEmpty())
			RoomJobs.appStart();
	}

	/** the room 小雨的歌房 (its anchor 小雨 on the first mic), entered */
	RoomActivity enter() {
		// Returns only once the current user is set and is also found in the room's user list, so
		// tests act on a fully entered room.
		RoomActivity room = enter(1002, "小雨的歌房");
		waitFor(() -> RoomManager.getInstance().currentUser != null
				&& RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId) != null);
		return room;
	}

	/** a tap as a user makes it: only on a view that takes taps */
	static void tap(View v) {
		// performClick also runs on a disabled view, so the enabled state is checked first;
		// performClick returns true only when a click listener ran.
		assertTrue("not enabled", v.isEnabled());
		assertTrue(v.performClick());
	}

	/** the room's user list, opened from its tab */
	static View userList(RoomActivity room) {
		// Tab index 2 opens the user list, and the views it holds are looked up under
		// liveFragment, which is returned.
		tap(room.roomTabBar.tabViews[2]);
		return room.liveFragment;
	}

	/** the list's row showing this name, scrolled to as a user scrolls, or null */
	static View row(ListView list, String name) {
		// Scrolls position by position because a ListView only builds views for visible rows, so a
		// row off screen has no view to find.
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			// Lets the list lay out after setSelection before its children are searched.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			View v = showing(list, name);
			if (v != null) {
				// showing may return a view nested inside the row, so this climbs to the list's
				// direct child, the row itself, where callers find the row's buttons.
				while (v.getParent() != list)
					v = (View) v.getParent();
				return v;
			}
		}
		return null;
	}

	/** a second user enters: their row in the room's user list, opened from its tab */
	View otherUsersRow(RoomActivity room) throws Exception {
		// Assigning peer brings the second user into room 1002 under the name searched for below.
		peer = new RoomJobs.Peer(1002, OTHER, "游客0043");
		waitFor(() -> RoomManager.getInstance().findUser(OTHER) != null);
		ListView list = (ListView) userList(room).findViewById(R.id.onlineUserListView);
		// The row may appear later than the user entry, so the search repeats until it finds one;
		// it then runs once more to return the row, since waitFor only yields a boolean.
		waitFor(() -> row(list, "游客0043") != null);
		return row(list, "游客0043");
	}

	/** the follow button the anchor header shows (the animated one on a day's first entry) */
	static View followButton(RoomActivity room) {
		View plain = room.anchorView.findViewById(R.id.btnAttentionAnchor);
		// Takes the plain button when it is visible, otherwise the animated one.
		return plain.getVisibility() == View.VISIBLE ? plain : room.anchorView.findViewById(R.id.btnAttentionAnchorAnim);
	}

	@Test
	public void theUserListShowsWhoIsInAndChoosingOneAddressesTheMessageToThem() throws Exception {
		RoomJobs.signIn();
		RoomActivity room = enter();
		// row() returns the list's direct child, so the parent of that row is the ListView itself.
		ListView list = (ListView) otherUsersRow(room).getParent();
		// the user is listed too
		assertTrue(row(list, AccountHelper.getGuaguaName()) != null);
		View row = row(list, "游客0043");
		// Tapping the row's upper part opens moreLayout, which holds the message, gift and
		// throw-out actions tapped below.
		tap(row.findViewById(R.id.up_layout));
		assertEquals(View.VISIBLE, row.findViewById(R.id.moreLayout).getVisibility());
		tap(row.findViewById(R.id.room_layout_send_msg));
		// Send message makes the chat input's user selector target the other user; the gift action
		// then opens the gift dialog with the same user selected.
		assertEquals(OTHER, room.messageView.getUserSelector().getSelectedUser().userId);
		tap(row.findViewById(R.id.room_layout_send_gift));
		assertTrue(room.giftDialog.isShowing());
		assertEquals(OTHER, room.giftDialog.getUserSelector().getSelectedUser().userId);
	}

	@Test
	public void aUsersNameInTheChatOpensTheirMenuWhoseGiftEntryOpensTheGiftPanelForThem() throws Exception {
		RoomActivity room = enter();
		peer = new RoomJobs.Peer(1002, OTHER, "游客0043");
		waitFor(() -> RoomManager.getInstance().findUser(OTHER) != null);
		// the chat page's name command (3: the user's id, the name url-encoded), as the page hands it to its client
		WebView chat = room.firstPageView.webView;
		// The URL goes straight to the page's WebViewClient; true means the app took the command
		// instead of loading it, and the name arrives url-decoded in the menu title.
		assertTrue(shadowOf(chat).getWebViewClient().shouldOverrideUrlLoading(chat,
				"guagua://guagua::3::4:" + OTHER + ";9:" + URLEncoder.encode("游客0043", "UTF-8")));
		View menu = shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("游客0043", ((TextView) menu.findViewById(android.R.id.title)).getText().toString());
		tap(menu.findViewById(R.id.user_menu_gift));
		assertTrue(room.giftDialog.isShowing());
		assertEquals(OTHER, room.giftDialog.getUserSelector().getSelectedUser().userId);
	}

	@Test
	public void aUserWithoutRoomRightsCannotPutAnotherOut() throws Exception {
		RoomJobs.signIn();
		View row = otherUsersRow(enter());
		tap(row.findViewById(R.id.up_layout));
		tap(row.findViewById(R.id.room_layout_throw_out));
		// A signed-in user without room rights gets this dialog when trying to remove the other
		// user.
		assertTrue(RoomActivityJobsTest.dialogs().contains("您无此房间管理权限"));
	}

	@Test
	public void theAnchorIsFollowedAndUnfollowedFromTheHeader() {
		RoomJobs.signIn();
		RoomActivity room = enter();
		// the follow state of the mic's anchor comes from the backend: the button then takes taps
		waitFor(() -> room.anchorView.getCurrentMic() != null && room.anchorView.getCurrentMic().gift != null
				&& followButton(room).isEnabled());
		GiftOrder mic = room.anchorView.getCurrentMic();
		// The current mic's gift.password holds the anchor's name that the header shows.
		assertEquals("小雨", mic.gift.password);
		tap(followButton(room));
		waitFor(() -> ShadowToast.showedToast(room.getString(R.string.text_attention_anchor_success)));
		// The follow result is read back from the mic's gift.status: 1 after following, 0 after
		// unfollowing.
		assertEquals(1, room.anchorView.getCurrentMic().gift.status);
		tap(followButton(room));
		waitFor(() -> ShadowToast.showedToast(room.getString(R.string.text_attention_anchor_cancel_success)));
		assertEquals(0, room.anchorView.getCurrentMic().gift.status);
	}

	@Test
	public void theRoomIsKeptAsAFavouriteAndGivenUpFromTheUserList() {
		RoomJobs.signIn();
		RoomActivity room = enter();
		TextView favourite = (TextView) userList(room).findViewById(R.id.btnFavorite);
		// The favourite button only takes taps once the room's favourite state has been loaded.
		waitFor(favourite::isEnabled);
		tap(favourite);
		// After the room is kept, the button offers to give it up; after the second tap it offers
		// to keep it again.
		waitFor(() -> favourite.getText().toString().equals(room.getString(R.string.text_attention_room_cancel)));
		tap(favourite);
		waitFor(() -> favourite.getText().toString().equals(room.getString(R.string.text_attention_room)));
	}

	@Test
	public void theRoomIsReported() throws Exception {
		RoomActivity room = enter();
		tap(userList(room).findViewById(R.id.btnReport));
		// The report reasons are laid out inside the latest dialog's ViewIds.itemContainer, and
		// the reason is found by its label.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(ViewIds.itemContainer);
		tap(showing(items, room.getString(R.string.room_sex)));
		assertTrue(ShadowToast.showedToast("感谢您的举报，我们会马上处理"));
		// The thank-you toast shows at once, but the report reaches the backend later, so the test
		// waits and checks the last report received.
		waitFor(() -> !BackendServer.start().reports.isEmpty());
		JSONObject report = BackendServer.start().reports.get(BackendServer.start().reports.size() - 1);
		assertEquals(1002, report.getInt("room_id"));
		// The reason chosen above must arrive as report_type "2", together with the room id 1002.
		assertEquals("2", report.getString("report_type"));
	}

	@Test
	public void voiceInputSaysWhenNoRecognitionIsAvailable() {
		RoomJobs.signIn();
		RoomActivity room = enter();
		tap(room.messageView.findViewById(R.id.mic_iv));
		View speak = room.messageView.speakButton;
		waitFor(() -> speak.getVisibility() == View.VISIBLE);
		// Both events share the down time t, making one gesture; the up event carries a later
		// event time.
		long t = SystemClock.uptimeMillis();
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// the speech stand-in reports that it has no service: the app says so in its own words
		waitFor(() -> ShadowToast.showedToast("语音识别失败，请重试"));
		speak.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		// After release the button shows its idle label again.
		assertEquals("按住说话", room.messageView.speakButton.getText().toString());
	}

	@Test
	public void aGuestIsAskedToLogInToFollowKeepTheRoomOrTalk() {
		RoomActivity room = enter();
		String login = room.getString(R.string.text_alert_login);
		// The test waits for the button to be enabled, so the login prompt comes from the tap and
		// not from a button that ignores taps.
		waitFor(() -> room.anchorView.getCurrentMic() != null && followButton(room).isEnabled());
		tap(followButton(room));
		assertTrue(RoomActivityJobsTest.dialogs().contains(login));
		// Dialogs are cleared before each check, so dialogs() only shows the prompt raised by the
		// next tap.
		ShadowDialog.reset();
		tap(room.messageView.findViewById(R.id.mic_iv));
		assertTrue(RoomActivityJobsTest.dialogs().contains(room.getString(R.string.text_alert_room_login)));
		// Voice input is refused for a guest, so the speak button stays hidden.
		assertEquals(View.GONE, room.messageView.speakButton.getVisibility());
		ShadowDialog.reset();
		tap(userList(room).findViewById(R.id.btnFavorite));
		assertTrue(RoomActivityJobsTest.dialogs().contains(login));
	}

	@Test
	public void reportingWithoutANetworkSaysSo() {
		RoomActivity room = enter();
		View report = userList(room).findViewById(R.id.btnReport);
		ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection before the report tap.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(report);
		assertTrue(ShadowToast.showedToast(room.getString(R.string.network_unreachable)));
		// Only the toast appears; no dialog holding report reasons was shown.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(ViewIds.itemContainer) != null));
	}
}

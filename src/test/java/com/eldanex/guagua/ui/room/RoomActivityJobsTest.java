package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteCallbackList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.widget.RequestSongDialog;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.widget.ViewIds;
import com.eldanex.stubs.server.RoomServers;
import com.eldanex.ydzbyyqp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The room's jobs as a user runs them: the room servers stand-in answers, a second client where a relay shows. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityJobsTest extends RoomJobs {
	static final long OTHER = 10000000042L;

	static void inRoom(long user) {
		waitFor(() -> RoomManager.getInstance().findUser(user) != null);
	}

	static boolean shown(RoomActivity room, String text) {
		return String.valueOf(shadowOf(room.firstPageView.webView).getLastLoadedUrl()).contains(text)
				|| String.valueOf(shadowOf(room.secondPageView.webView).getLastLoadedUrl()).contains(text);
	}

	/** the texts of the app's message dialogs shown so far */
	static List<String> dialogs() {
		List<String> texts = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(ViewIds.messageText) != null)
				texts.add(((TextView) d.findViewById(ViewIds.messageText)).getText().toString());
		return texts;
	}

	static EditText findEdit(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	/** types into the password dialog on top and confirms */
	static void password(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		findEdit(d.getWindow().getDecorView()).setText(text);
		d.findViewById(ViewIds.positiveButton).performClick();
	}

	@Test
	public void aPasswordRoomAsksUntilThePasswordIsRight() {
		RoomActivity room = enter(1005, "老王开黑");
		waitFor(() -> dialogs().contains(room.getString(R.string.input_pwd)));
		password("1234");
		waitFor(() -> dialogs().contains(room.getString(R.string.re_input_pwd)));
		password("8888");
		inRoom(RoomManager.getInstance().currentUser.userId);
		// in the room, a guest who would chat is asked to sign in first
		((EditText) room.findViewById(R.id.txtMsg)).setText("你好");
		room.findViewById(R.id.btnSendMsg).performClick();
		assertTrue(dialogs().contains(room.getString(R.string.text_alert_room_login)));
	}

	@Test
	public void aRoomClosedToGuestsSaysSo() {
		// the backend's flag of the room
		RoomActivity room = enter(1004, "甜甜唱情歌");
		waitFor(() -> dialogs().contains(room.getString(R.string.guest_enter_room_full_msg)));
	}

	@Test
	public void aRoomOverItsGuestLimitSaysSo() {
		// the room server's guest limit
		RoomActivity room = enter(1003, "阿杰夜话");
		waitFor(() -> dialogs().contains(room.getString(R.string.guest_enter_room_limit_tip)));
	}

	@Test
	public void aRoomThatDoesNotExistSaysSo() {
		enter(999, "无名");
		waitFor(() -> dialogs().contains("房间不存在"));
	}

	@Test
	public void withoutANetworkTheRoomClosesBeforeItIsBuilt() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ActivityController<RoomActivity> offline = Robolectric.buildActivity(RoomActivity.class, room(1002, "小雨的歌房")).create();
		assertTrue(offline.get().isFinishing());
		assertNull(offline.get().sidebarFragment);
		offline.destroy(); // as Android does for an activity finished in onCreate
	}

	@Test
	public void aRoomLeftIsNotEnteredAgainWhenTheServerListComesAgain() throws Exception {
		enter(1002, "小雨的歌房");
		inRoom(RoomManager.getInstance().currentUser.userId);
		RoomJobs.leave(controller);
		controller = null;
		// the program's next start fetches the server list again: the room left stays left
		appStart();
		assertEquals(0, RoomManager.roomId);
	}

	@Test
	public void aRoomLeftKeepsNoCallbackOfItsSongMenu() throws Exception {
		RequestSongDialog songMenu = enter(1002, "小雨的歌房").sideMenuView;
		RoomJobs.leave(controller);
		controller = null;
		RemoteCallbackList<?> callbacks = EventBus.getInstance().getCallbacks().getCallbacks();
		for (int i = 0; i < callbacks.getRegisteredCallbackCount(); i++)
			for (Field field : callbacks.getRegisteredCallbackItem(i).getClass().getDeclaredFields()) {
				field.setAccessible(true);
				assertTrue(field.toString(), field.get(callbacks.getRegisteredCallbackItem(i)) != songMenu);
			}
	}

	/** a signed-in user in 小雨's room while the room servers stop and start: the room shows its network error */
	RoomActivity dropped() {
		RoomJobs.signIn();
		RoomActivity room = enter(1002, "小雨的歌房");
		inRoom(RoomManager.getInstance().currentUser.userId);
		RoomServers.stop();
		RoomServers.start();
		waitFor(() -> dialogs().contains(room.getString(R.string.net_cut_error)));
		return room;
	}

	@Test
	public void theRoomIsEnteredAgainAfterTheConnectionDrops() throws Exception {
		RoomActivity room = dropped();
		long user = RoomManager.getInstance().currentUser.userId;
		peer = new RoomJobs.Peer(1002, OTHER, "游客0042");
		// on retry the app logs in again: the other client sees the user enter, and then leave
		ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick();
		waitFor(() -> peer.got.contains("1005:" + user));
		room.finish();
		waitFor(() -> peer.got.contains("1006"));
	}

	@Test
	public void aSuperGiftOfAnotherUserRunsAsAMarqueeInTheRoomEnteredAgainAfterTheConnectionDrops() throws Exception {
		dropped();
		long user = RoomManager.getInstance().currentUser.userId;
		// on retry the app logs in again; the user leaves the room and enters it again
		ShadowDialog.getLatestDialog().findViewById(ViewIds.positiveButton).performClick();
		inRoom(user);
		RoomJobs.leave(controller);
		RoomActivity room = enter(1002, "小雨的歌房");
		inRoom(user);
		// after the room's first keep-alive (it tells the user's flowers) the account with the coins sends the dragon
		waitFor(() -> "1".equals(room.flowerCountText.getText().toString()));
		peer = new RoomJobs.Peer(1002, 100009, "土豪用户", "123456");
		peer.gift(1002, 200001, 3001, 7412, 1);
		RoomMarqueeJobsTest.marquee(room);
	}
}

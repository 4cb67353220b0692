/*
 * Runs one room visit in which the signed-in app and a second client of the room server exchange
 * public chat, a face code and a private word, and then the app leaves. GiftJobsTest.enterRoom
 * builds the room, and its Cookies shadow records each script loaded into the web views, which is
 * where the app's rendering of incoming chat is checked. The peer's got list shows what the app
 * sent out. The After hook closes the peer before leaving the room.
 */
package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.eldanex.guagua.gift.GiftJobsTest;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.widget.FaceViewPager;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Chat between the signed-in app and a second client of the room server, public and private, then leaving the room (each room job test class runs in its own JVM: the app keeps its connections in statics). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiftJobsTest.Cookies.class)
public class RoomChatJobsTest {
	/**
	 * The second client. It stays null until the test creates it, so stop has to check for null.
	 */
	RoomJobs.Peer peer;

	@After
	public void stop() throws Exception {
		if (peer != null)
			peer.close();
		GiftJobsTest.leaveRoom();
	}

	@Test
	public void chatTypedInTheRoomReachesTheOtherClientItsAnswersShowAndLeavingIsTold() throws Exception {
		RoomActivity room = GiftJobsTest.enterRoom();
		peer = new RoomJobs.Peer(1002, RoomActivityJobsTest.OTHER, "游客0042");
		// Waits until the app's user list holds the peer, so that chat sent after this point
		// reaches it.
		waitFor(() -> RoomManager.getInstance().findUser(RoomActivityJobsTest.OTHER) != null);
		TextView input = (TextView) room.findViewById(R.id.txtMsg);
		// blanks are not sent
		input.setText("  ");
		room.findViewById(R.id.btnSendMsg).performClick();
		// A text of only blanks gives the toast, and the later assertFalse confirms it never went
		// out.
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		input.setText("大家好");
		// the send button takes one tap a second
		Thread.sleep(1100);
		room.findViewById(R.id.btnSendMsg).performClick();
		waitFor(() -> peer.got.contains("1173:大家好"));
		assertFalse(peer.got.contains("1173:  "));
		// Once a message is sent the input is emptied, ready for the face code to be the only text
		// in it.
		assertEquals("", input.getText().toString());
		peer.say(1002, 0, false, "你好呀");
		// A script carrying the text shows that the incoming public chat was handed to a web view.
		waitFor(() -> GiftJobsTest.Cookies.scripts.stream().anyMatch(js -> js.contains("你好呀")));
		// a face from the panel goes out as its code
		room.findViewById(R.id.btnFace).performClick();
		FaceViewPager faces = (FaceViewPager) room.findViewById(R.id.faceViewPager);
		// The face panel fills its pages on later frames, so the wait covers the pager being
		// shown, having a page, and that page's grid having cells.
		waitFor(() -> faces.isShown() && faces.getChildCount() > 0 && ((GridView) faces.getChildAt(0)).getChildCount() > 0);
		((GridView) faces.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("[20001]", input.getText().toString());
		Thread.sleep(1100);
		room.findViewById(R.id.btnSendMsg).performClick();
		waitFor(() -> peer.got.contains("1173:[20001]"));
		// a private word to the user shows as private
		peer.say(1002, RoomManager.getInstance().currentUser.userId, true, "悄悄话");
		// Addressed to the user's own id with the private flag, the text must come through marked
		// is_private:1.
		waitFor(() -> GiftJobsTest.Cookies.scripts.stream().anyMatch(js -> js.contains("悄悄话") && js.contains("is_private:1")));
		// the user leaves: the room is told
		room.findViewById(R.id.btnBack).performClick();
		waitFor(() -> peer.got.contains("1006"));
		// The back button finishes the activity, and the peer gets the 1006 packet.
		assertTrue(room.isFinishing());
	}
}

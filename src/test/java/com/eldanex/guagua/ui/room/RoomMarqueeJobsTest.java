/*
 * Checks the marquee a room shows over the video when the 100009 account sends the 50000-coin
 * dragon. The test opens the gift panel, waits for the 100000 balance and the luxury tab, picks
 * the dragon and sends one through GiftJobsTest's helpers. The broadcast then arrives at a later
 * keep-alive, and marquee waits for the runway's first child to be a MarqueeSurfaceText. It reads
 * that child's private texts by reflection. RoomActivityJobsTest reuses marquee for the same gift
 * after a reconnect.
 */
package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertArrayEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.gift.GiftJobsTest;
import com.eldanex.guagua.widget.MarqueeSurfaceText;
import com.eldanex.ydzbyyqp.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The marquee a room shows when a super gift is sent: the room server's broadcast passed on by the CQS at its keep-alive. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiftJobsTest.Cookies.class)
public class RoomMarqueeJobsTest {
	@After
	public void stop() {
		GiftJobsTest.leaveRoom();
	}

	@Test
	public void aSuperGiftSentInTheRoomRunsAsAMarqueeOverTheVideo() throws Exception {
		// the account of backend-data.json that has the coins for the 50000 coins dragon
		RoomActivity room = GiftJobsTest.enterRoom("100009", "123456");
		room.findViewById(R.id.btnPopGift).performClick();
		Dialog panel = ShadowDialog.getLatestDialog();
		// The balance and the tab label load after the panel opens, so both are waited for before
		// the tab is clicked.
		waitFor(() -> "100000".equals(((TextView) panel.findViewById(R.id.guaguabi_value)).getText().toString())
				&& GiftJobsTest.text(panel.getWindow().getDecorView(), "豪华") != null);
		GiftJobsTest.text(panel.getWindow().getDecorView(), "豪华").performClick();
		GiftJobsTest.pick(panel, "幸运金龙");
		GiftJobsTest.send(panel, "1");
		// the next keep-alive brings the broadcast: the marquee with the gift's picture goes over the video
		marquee(room);
	}

	/** waits for the marquee of the dragon of 土豪用户 over the video and checks its texts */
	static void marquee(RoomActivity room) throws Exception {
		ViewGroup runway = (ViewGroup) room.findViewById(R.id.runWayLayout);
		// The marquee is added later, so the wait covers both that a child exists and that it is
		// the marquee type.
		waitFor(() -> runway.getChildCount() > 0 && runway.getChildAt(0) instanceof MarqueeSurfaceText);
		View marquee = runway.getChildAt(0);
		// texts is private, so reflection is the only way to compare the four parts: the sender
		// with id, the verb, the room with id, and the count with the gift.
		Field texts = MarqueeSurfaceText.class.getDeclaredField("texts");
		texts.setAccessible(true);
		assertArrayEquals(new String[] {"土豪用户(100009)", "送给", "小雨的歌房(1002)", "1个幸运金龙"}, (String[]) texts.get(marquee));
	}
}

/*
 * Requests a song for the anchor on the mic from the room's more menu, as the 100009 account that
 * can pay. songPanel is shared with RoomSongShortJobsTest: it enters signed in, waits until the
 * menu's first item is the song request, clicks it, and waits for the panel to show the account's
 * coins. It then idles the main looper for two seconds before the submit.
 */
package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.eldanex.guagua.gift.GiftJobsTest;
import com.eldanex.ydzbyyqp.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A song request from the room's more menu, signed in (one room entry a class: the app keeps its room in statics). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiftJobsTest.Cookies.class)
public class RoomSongJobsTest {

	@After
	public void stop() {
		GiftJobsTest.leaveRoom();
	}

	/** from the more menu's first entry (the room takes song requests), the song panel with the account's coins */
	static RoomActivity songPanel(String account, String coins) {
		RoomActivity room = GiftJobsTest.enterRoom(account, "123456");
		// The sidebar's grid is the more menu, and the song request is expected as its first item.
		GridView menu = room.sidebarFragment.gridView;
		// The check is on the item id, compared with the request-song drawable, because the menu
		// fills after entry.
		waitFor(() -> menu.getAdapter().getItemId(0) == R.drawable.room_more_requestsong_selector);
		menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
		waitFor(() -> coins.equals(room.sideMenuView.moneyView.getText().toString()));
		// Two seconds of main looper time pass, so that the panel's delayed work runs before the
		// caller clicks submit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return room;
	}

	@Test
	public void aSongRequestGoesToTheAnchorOnTheMic() {
		RoomActivity room = songPanel("100009", "100000");
		room.sideMenuView.findViewById(R.id.bt_submit).performClick();
		// the server takes the 7500 coins and tells the room, which shows the song in the chat
		waitFor(() -> GiftJobsTest.Cookies.scripts.stream().anyMatch(js -> js.startsWith("javascript:showGift(") && js.contains("点歌")));
	}
}

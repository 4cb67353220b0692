package com.eldanex.guagua.ui.room;

import static com.eldanex.guagua.gift.GiftJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.eldanex.guagua.gift.GiftJobsTest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.stubs.server.BackendServer;
import com.eldanex.stubs.server.RoomServers;
import com.eldanex.ydzbyyqp.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A song request from the room's more menu, signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiftJobsTest.Cookies.class)
public class RoomSongJobsTest {

	@After
	public void stop() {
		RoomServers.stop();
		BackendServer.stop();
		AccountHelper.clearAccount();
	}

	@Test
	public void aSongRequestTheCoinsDoNotCoverAsksForTheRest() {
		RoomActivity room = GiftJobsTest.enterRoom();
		// the room takes song requests: the more menu's first entry
		GridView menu = room.sidebarFragment.gridView;
		waitFor(() -> menu.getAdapter().getItemId(0) == R.drawable.room_more_requestsong_selector);
		menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
		// the account's 1000 coins are shown
		waitFor(() -> "1000".equals(room.sideMenuView.moneyView.getText().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		room.sideMenuView.findViewById(R.id.bt_submit).performClick();
		// a song is 7500 coins
		waitFor(() -> GiftJobsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只需要再充6500.0呱币") != null);
	}
}

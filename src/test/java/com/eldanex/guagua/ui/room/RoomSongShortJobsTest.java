/*
 * Sends a song request from the 100001 account, whose 1000 coins fall short, and waits for the
 * prompt to name the coins missing.
 */
package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;

import com.eldanex.guagua.gift.GiftJobsTest;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A song request the account's coins do not cover. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiftJobsTest.Cookies.class)
public class RoomSongShortJobsTest {
	@After
	public void stop() {
		GiftJobsTest.leaveRoom();
	}

	@Test
	public void aSongRequestTheCoinsDoNotCoverAsksForTheRest() {
		RoomActivity room = RoomSongJobsTest.songPanel("100001", "1000");
		room.sideMenuView.findViewById(R.id.bt_submit).performClick();
		// a song is 7500 coins
		waitFor(() -> GiftJobsTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只需要再充6500.0呱币") != null);
	}
}

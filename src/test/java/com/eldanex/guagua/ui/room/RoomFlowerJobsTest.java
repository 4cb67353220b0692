/*
 * Gives the anchor on the mic a flower from the signed-in user, and checks both the chat script
 * that shows it and the flower count going from 1 to 0.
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

/** A flower of the signed-in user given to the anchor on the mic. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiftJobsTest.Cookies.class)
public class RoomFlowerJobsTest {
	@After
	public void stop() {
		GiftJobsTest.leaveRoom();
	}

	@Test
	public void aFlowerGoesToTheAnchorOnTheMic() {
		RoomActivity room = GiftJobsTest.enterRoom();
		// the room server gives a flower on entering; the keep-alive tells the count
		waitFor(() -> "1".equals(room.flowerCountText.getText().toString()));
		room.findViewById(R.id.btnSendFlower).performClick();
		// the room is told: the chat shows the flower and the count goes down
		waitFor(() -> GiftJobsTest.Cookies.scripts.stream().anyMatch(js -> js.startsWith("javascript:showFlowers(")));
		// The count falls to 0 only after the room confirms the flower, which is after the
		// showFlowers script.
		waitFor(() -> "0".equals(room.flowerCountText.getText().toString()));
	}
}

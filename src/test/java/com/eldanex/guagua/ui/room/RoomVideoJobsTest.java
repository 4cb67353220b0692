/*
 * Checks that entering a room starts a video player for each occupied mic seat and lays those
 * videos out by orientation. enter is overridden to note the time of entry, so started(seat)
 * counts only players started in this test and not ones left over from earlier tests in the same
 * process. video(slot) reads which player a layout slot shows, and the tests compare these indexes
 * as strings across taps and configuration changes.
 */
package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;
import com.eldanex.ydzbyyqp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video of the room's mic seats: the login hands out the media server, the seats start their players. */
@RunWith(RobolectricTestRunner.class)
public class RoomVideoJobsTest extends RoomJobs {
	/**
	 * Wall-clock time just before entering; started() compares PlayerManager.lastPlayTimes against
	 * it.
	 */
	long entered;

	@Override
	RoomActivity enter(int id, String title) {
		entered = System.currentTimeMillis();
		return super.enter(id, title);
	}

	/** whether the player of a mic seat was started in this room */
	boolean started(int seat) {
		return PlayerManager.lastPlayTimes[seat] >= entered;
	}

	/** the player index of the video a layout slot shows (-1: none) */
	static int video(ViewGroup slot) {
		// An empty slot reads as -1; otherwise the slot's first child is taken as its
		// VideoPlayerView.
		return slot.getChildCount() == 0 ? -1 : ((VideoPlayerView) slot.getChildAt(0)).getPlayerIndex();
	}

	@Test
	public void threeAnchorsPlayInThreeVideosThatFollowTheOrientation() {
		RoomActivity room = enter(1006, "Mia's Room");
		PlayerManager players = PlayerManager.getInstance();
		waitFor(() -> started(0) && started(1) && started(2));
		assertTrue(players.getPlayer().isCreate());
		// cmsConfig carries the media server's host in name and its port in price, as the joined
		// string shows.
		assertEquals("127.0.0.1:8402", players.cmsConfig.name + ":" + players.cmsConfig.price);
		assertEquals(200003L, players.micUsers[1].amount);
		// portrait: the first mic large, the other two beside it
		waitFor(() -> room.isAlreadyInit);
		// Slots are read in the order large, side 1, side 2, so "0 1 2" means mic seat i shows in
		// slot i.
		assertEquals("0 1 2", video(room.videoGroup) + " " + video(room.moreVideos1Layout) + " " + video(room.moreVideos2Layout));
		TextView anchorId = (TextView) room.anchorView.findViewById(R.id.txtAnchorId);
		assertEquals("200005", anchorId.getText().toString());

		// a tap on a small video swaps it with the large one, and the anchor shown follows
		room.moreVideos1Layout.getChildAt(0).performClick();
		waitFor(() -> video(room.videoGroup) == 1);
		assertEquals(0, video(room.moreVideos1Layout));
		assertEquals("200003", anchorId.getText().toString());

		// Changing the qualifiers alters the resources' configuration, and configurationChange
		// passes that configuration to the activity, as turning the device would.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		// In landscape the large video, now player 1, takes the single slot, and players 0 and 2
		// go to the top and bottom slots.
		waitFor(() -> video(room.landOneLayout) == 1);
		assertEquals("0 2", video(room.landTopLayout) + " " + video(room.landBottomLayout));
		assertTrue(room.isFullScreen);

		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		// Back in portrait the swapped order stays: player 1 large, with 0 and 2 beside it.
		waitFor(() -> video(room.moreVideos2Layout) == 2);
		assertEquals("1 0", video(room.videoGroup) + " " + video(room.moreVideos1Layout));
	}

	@Test
	public void oneAnchorPlaysInOneVideo() {
		RoomActivity room = enter(1001, "客服中心");
		waitFor(() -> started(0));
		// With one anchor the pager has a single page, and the other seats never start.
		assertEquals(1, room.videoGroup.viewPager.getAdapter().getCount());
		assertTrue(!started(1) && !started(2));
		assertTrue(!room.isAlreadyInit);
	}
}

/*
 * Checks the followed-anchor and favourite-room lists of a logged-in user, and removing an entry
 * from each. A follow and a favourite are added through the app's own requests. The lists are then
 * opened from the personal page, and each first row is removed with a long press and a
 * confirmation, with a toast for each.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.eldanex.guagua.request.AttentionRequest;
import com.eldanex.guagua.request.FavoriteRequest;
import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Followed anchors and favourite rooms (added as the room screen adds them), unfollow and delete. */
@RunWith(RobolectricTestRunner.class)
public class AttentionJobTest {
	@After
	public void tearDown() {
		Jobs.stop();
	}

	/** a long press on the first row of the list and "OK" in the question that follows */
	private static void removeFirst(ListView list) {
		// Uses the header count as the position, which points at the first data row. No row view
		// is needed, so null and id 0 are passed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		Jobs.answer(true);
	}

	@Test
	public void followedAnchorsAndFavouriteRoomsAreListedAndRemoved() {
		Jobs.loggedIn();
		// Anchor 200001 and room 1002 are added directly through the requests, as the room screen
		// does.
		new AttentionRequest("test").addFollow(200001L, 0);
		new FavoriteRequest("test").addFavorite(1002);
		long sent = System.currentTimeMillis();
		// These requests have no callback to wait for, so the test lets a little over one second
		// of wall-clock time pass before opening the lists.
		waitFor(() -> System.currentTimeMillis() - sent > 1000);
		Jobs.click(Jobs.main, R.id.rl_attentionanchor);
		AttentionActivity attention = Jobs.next(Jobs.main, AttentionActivity.class);
		AttentionAnchorView anchors = attention.anchorView;
		CollectionRoomView rooms = attention.roomView;
		waitFor(() -> anchors.anchors.size() == 1 && rooms.items.size() == 1);
		assertEquals("200001", anchors.anchors.get(0).guaguaId);
		assertEquals("1002", rooms.items.get(0).roomId);
		// The anchor list is a pull-to-refresh view, so its ListView is the refreshable view. The
		// room list exposes its ListView directly.
		removeFirst(anchors.refreshListView.getRefreshableView());
		waitFor(() -> anchors.anchors.isEmpty());
		assertEquals(attention.getString(R.string.text_cancle_anchor_success), Jobs.toast());
		removeFirst(rooms.listView);
		waitFor(() -> rooms.items.isEmpty());
		assertEquals(attention.getString(R.string.text_cancle_collection_success), Jobs.toast());
	}

	@Test
	public void theListNeedsALogin() {
		Jobs.start();
		waitFor(() -> Jobs.main.findViewById(R.id.rl_attentionanchor) != null);
		Jobs.click(Jobs.main, R.id.rl_attentionanchor);
		assertEquals(Jobs.main.getString(R.string.text_alert_login), Jobs.dialogMessage());
		Jobs.answer(true);
		Jobs.next(Jobs.main, LoginActivity.class);
	}
}

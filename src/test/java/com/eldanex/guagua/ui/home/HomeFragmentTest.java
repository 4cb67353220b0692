/*
 * Unit checks on bare fragments, with no activity started. One test maps each tab's layout number
 * to the page HomeFragment builds for it; the other feeds HomeRoomListListener a reply whose
 * request id differs from the grid's own and expects nothing to be recorded.
 */
package com.eldanex.guagua.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.model.Tab;
import com.eldanex.modules.request.RequestParams;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/**
	 * Only the layout number varies; every tab gets the same tab URL.
	 */
	private static Tab tab(int layout) throws Exception {
		return new Tab(new JSONObject().put("layout", layout).put("tab_url", "http://hall.example/tab"));
	}

	@Test
	public void tabLayoutPicksGridWebOrNoPage() throws Exception {
		HomeFragment home = new HomeFragment();
		home.tabs.add(tab(1));
		home.tabs.add(tab(3));
		home.tabs.add(tab(2));
		Category category = new Category();
		// The index is the tab's position: layout 1 gives a grid, layout 3 a web page and layout 2
		// no page.
		assertTrue(home.createPageFragment(0, category) instanceof HomeFragmentGrid);
		Object webPage = home.createPageFragment(1, category);
		assertTrue(webPage instanceof HomeFragmentWeb);
		// The web page that is built is also kept in webFragment as the same object.
		assertSame(home.webFragment, webPage);
		assertNull(home.createPageFragment(2, category));
	}

	@Test
	public void aGridTakesOnlyTheReplyToItsOwnRequest() {
		HomeFragmentGrid grid = new HomeFragmentGrid();
		grid.loadRequestId = 5;
		Response reply = new Response();
		reply.request = new RequestParams();
		reply.request.requestId = 6;
		// Cleared first, so a size of 0 afterwards shows the reply stored no refresh time; ids 5
		// and 6 differ, so the reply must be dropped.
		HomeFragmentGrid.lastRefreshTimes.clear();
		new HomeRoomListListener(grid).onRoomListFinishType1With2(new LinkedHashMap<Category, ArrayList<RoomInfo2>>(), 1, reply);
		assertEquals(0, HomeFragmentGrid.lastRefreshTimes.size());
	}
}

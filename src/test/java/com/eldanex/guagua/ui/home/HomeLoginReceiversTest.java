/*
 * Checks that the home's room grid reacts to the login and logout broadcasts. shownGrid walks
 * MainActivity's fragments and their pages to find the HomeFragmentGrid that has a view. The test
 * then takes a change in that grid's savedScrollPosition as the sign that each broadcast reached
 * it.
 */
package com.eldanex.guagua.ui.home;

import static com.eldanex.MainLooper.waitFor;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.eldanex.modules.app.ActivityStack;
import com.eldanex.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeLoginReceiversTest {

	/** the next test is a new start of the app: no screen of this one stays open */
	@After
	public void closeScreens() {
		ActivityStack.activities.clear();
	}

	/**
	 * Returns null until a grid's view has been created, so callers poll it with waitFor.
	 */
	static HomeFragmentGrid shownGrid(MainActivity main) {
		for (Fragment f : main.fragments)
			if (f instanceof HomeFragment)
				for (Fragment page : ((HomeFragment) f).fragments)
					if (page instanceof HomeFragmentGrid && page.getView() != null)
						return (HomeFragmentGrid) page;
		return null;
	}

	/** a login or logout elsewhere in the app makes the home's room page ask for its banners again */
	@Test
	public void loginAndLogoutReloadTheBanners() {
		BackendServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-element array lets the lambda store the grid it found.
		HomeFragmentGrid[] grid = new HomeFragmentGrid[1];
		waitFor(() -> (grid[0] = shownGrid(main)) != null);
		for (String action : new String[] { "com.eldanex.action.LOGINSECCESS", "com.eldanex.action.LOGOUTSECCESS" }) {
			// The value is read again for each action, so each broadcast must change it anew.
			int before = grid[0].savedScrollPosition;
			main.sendBroadcast(new Intent(action));
			waitFor(() -> grid[0].savedScrollPosition != before);
		}
	}
}

/*
 * Opens the recommended apps page from a logged-in main page and checks that its list is empty.
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.guagua.ui.personal.Jobs.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppTest {

	@After
	public void tearDown() {
		stop();
	}

	@Test
	public void recommendedAppsPageOpensWithoutAds() {
		click(loggedIn(), R.id.rl_app_recommend);
		RecommendAppActivity apps = build(RecommendAppActivity.class, started(main, RecommendAppActivity.class));
		ListView list = (ListView) apps.findViewById(android.R.id.list);
		// A list with no adapter is counted as zero items, so the test passes whether the page
		// sets an empty adapter or none at all.
		assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getCount());
	}
}

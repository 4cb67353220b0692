/*
 * Tests the mission list opened from the personal page of a logged-in user. It claims the daily
 * sign-in reward and checks that a mission not yet done shows its claim button disabled. The coin
 * sound is registered with Robolectric first, so the app can play it after the claim. Each test
 * ends with Jobs.stop().
 */
package com.eldanex.guagua.ui.personal;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.ydzbyyqp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The missions list from the personal page, and claiming the reward of a mission done. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobTest {
	@Before
	public void setUp() {
		// Without this entry, MediaPlayer.create would find no media to play for the coin sound.
		Jobs.media(R.raw.coin);
	}

	@After
	public void tearDown() {
		Jobs.stop();
	}

	/** the row of the mission of this name, as the list shows it */
	private static View row(ListView list, String name) {
		// Looks only at the rows the ListView has created for its visible part, and returns null
		// when no row with this name is shown.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_task_name);
			if (title != null && name.contentEquals(title.getText())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void theSignInRewardIsClaimedAndOpenMissionsCannotBe() {
		Jobs.loggedIn();
		Jobs.click(Jobs.main, R.id.btn_lingqu_guabi);
		TheNewMissionActivity missions = Jobs.next(Jobs.main, TheNewMissionActivity.class);
		ListView list = missions.missionListView.getRefreshableView();
		waitFor(() -> row(list, "每日签到") != null);
		// The backend's list holds five missions. The row is found by its name, not by its index.
		assertEquals(5, missions.missionItems.size());
		View claim = row(list, "每日签到").findViewById(R.id.tv_task_lingqu);
		assertEquals("领取", ((TextView) claim).getText().toString());
		claim.performClick();
		// The button text changes from the claim text to the claimed text once the backend has
		// answered the claim.
		waitFor(() -> "已领取".contentEquals(((TextView) row(list, "每日签到").findViewById(R.id.tv_task_lingqu)).getText()));
		assertEquals("领取", ((TextView) row(list, "疯狂抽奖").findViewById(R.id.tv_task_lingqu)).getText().toString());
		// This mission's button shows the same claim text but is disabled, so it cannot be claimed
		// yet.
		assertEquals(false, row(list, "疯狂抽奖").findViewById(R.id.tv_task_lingqu).isEnabled());
	}
}

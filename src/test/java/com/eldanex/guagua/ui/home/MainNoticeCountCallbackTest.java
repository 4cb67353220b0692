/*
 * Feeds MainNoticeCountCallback counts and a failure directly and reads the notice badge on a
 * set-up MainActivity: a count of 3 shows it, 0 hides it, and a failure after a shown badge hides
 * it again. The list passed in is always empty, so only the count decides.
 */
package com.eldanex.guagua.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.eldanex.guagua.model.NoticeInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainNoticeCountCallbackTest {

	@Test
	public void badgeShowsOnlyForAPositiveCountAndHidesOnFailure() {
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		try {
			MainActivity main = home.get();
			MainNoticeCountCallback callback = new MainNoticeCountCallback(main);
			callback.onNoticeCountFinish(new ArrayList<NoticeInfo>(), 3);
			assertEquals(View.VISIBLE, main.noticeCountView.getVisibility());
			callback.onNoticeCountFinish(new ArrayList<NoticeInfo>(), 0);
			assertEquals(View.GONE, main.noticeCountView.getVisibility());
			callback.onNoticeCountFinish(new ArrayList<NoticeInfo>(), 3);
			// The badge was just shown by the count of 3, so GONE proves the failure hid it.
			callback.onNoticeCountFail(1, "error");
			assertEquals(View.GONE, main.noticeCountView.getVisibility());
		} finally {
			// the app keeps its activities in a static list: later tests start a fresh home
			home.pause().stop().destroy();
		}
	}
}

/*
 * Checks which screen the app's notification opens when tapped. Both tests post or trigger a
 * notification, then openedActivity fetches it by NotificationHelper.notificationId, takes the
 * intent saved in its content PendingIntent, and resolves that intent to an activity class through
 * the package manager.
 */
package com.eldanex.guagua.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guagua.ui.home.SearchActivity;
import com.eldanex.guagua.ui.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
	@Test
	public void theDownloadNotificationOpensTheAppAtItsStart() {
		Application app = RuntimeEnvironment.getApplication();
		// When the download notification names the splash screen, tapping it opens the splash
		// screen.
		NotificationHelper.showNotification(app, "ui.home.SplashActivity", 0, "下载完成");
		assertEquals(SplashActivity.class.getName(), openedActivity(app));
	}

	@Test
	public void theOnlineNotificationOpensTheScreenTheAppLeftFrom() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		// A foreign task is listed first and the app's own task second, so the screen opened must
		// come from the app's task and not simply from the first task in the list.
		other.topActivity = other.baseActivity = new ComponentName("com.android.launcher", "Home");
		ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
		ours.topActivity = ours.baseActivity = new ComponentName(app, SearchActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other, ours));
		// setup followed by pause leaves the search screen in the paused state it has when the
		// user leaves the app from it.
		Robolectric.buildActivity(SearchActivity.class).setup().pause();
		assertEquals(SearchActivity.class.getName(), openedActivity(app));
	}

	private static String openedActivity(Application app) {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(NotificationHelper.notificationId);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		// resolveActivity gives the component the intent would start, and its name is the activity
		// class.
		return app.getPackageManager().resolveActivity(open, 0).activityInfo.name;
	}
}

package com.eldanex.guagua.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guagua.ui.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
	@Test
	public void theDownloadNotificationOpensTheAppAtItsStart() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationHelper.showNotification(app, "ui.home.SplashActivity", 0, "下载完成");
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(NotificationHelper.notificationId);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.targetActivity);
	}
}

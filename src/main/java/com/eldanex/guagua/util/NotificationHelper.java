/*
 * Posts and cancels this app's status bar notification, and every post and cancel uses the shared
 * notificationId, so a new post replaces the previous one. Tapping it launches the activity whose
 * class name is the package name plus the given name. The manager is fetched once and cached.
 */
package com.eldanex.guagua.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldanex.ydzbyyqp.R;

public final class NotificationHelper {
	
	/** 通知ID */
	public static int notificationId = 0;
	
	private static NotificationManager notificationManager = null;

	public static void showOnlineNotification(Activity activity) {
		// Type 11 makes the notification ongoing with the online text, pointing back to the
		// calling activity.
		showNotification(activity, activity.getLocalClassName(), 11, null);
	}
	
	public static void cancelNotification(Context context)
	{
		getNotificationManager(context).cancel(notificationId);
	}

	public static void showNotification(Context context, String name, int notificationType, String content) {
		String str = context.getString(R.string.app_name);
		Notification notification = new Notification(R.drawable.icon_small_n,str, System.currentTimeMillis());
		// Auto-cancel removes it when tapped; type 11 adds the ongoing flag below.
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		
		Intent newIntent = new Intent(Intent.ACTION_MAIN);
		newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// name must be relative to the package, e.g. "ui.MainActivity" becomes
		// "<package>.ui.MainActivity".
		newIntent.setComponent(new ComponentName(context.getPackageName(),context.getPackageName()+"."+name));
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, 0);			
		switch(notificationType) {
			case 11:
				notification.flags|=Notification.FLAG_ONGOING_EVENT;
				notification.setLatestEventInfo(context, str, "在线", pendingIntent);
				break;	
			case 12:
				notification.setLatestEventInfo(context, str, "有0条通知", pendingIntent);
				break;
			default:
				// For any other type, empty content leaves the notification without event info.
				if(!TextUtils.isEmpty(content)) {
					notification.setLatestEventInfo(context, str, content, pendingIntent);
				}
				break;
		}

		getNotificationManager(context).notify(notificationId,notification);
	}
	
	
	/**
	 * 获取NotificationManager的公共方法
	 */
	private static NotificationManager getNotificationManager(Context context) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}
}

/*
 * Each start is one round: a single unread count request, then a new alarm that starts the service
 * again one interval later, so the polling keeps going as a chain of one-shot alarms.
 */
package com.eldanex.guagua.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.eldanex.guagua.AppReceiver;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.request.NoticeRequest;
import com.eldanex.modules.util.Logger;

/**
 * 消息条数轮询服务：AppReceiver 收到 ACTION_NOTICE 时启动它。每次启动请求一次未读消息条数
 * （结果经 EventBus 交给 NoticeCallback 的监听者，例如首页的角标），再定下一次闹钟。
 */
public class MessageCountService extends Service {

	/**
	 * The action must match the one AppReceiver checks; the alarm's intent carries it.
	 */
	public static final String ACTION_NOTICE = "com.gaugua.guagua.ACTION_NOTICE";

	/** 两次请求的间隔 */
	static final long INTERVAL = 60 * 1000L;

	/**
	 * 在 delay 毫秒后发出 ACTION_NOTICE；再次调用会替换未到时的闹钟。
	 */
	public static void setForegroundAlarm(long delay) {
		Context context = GuaGuaApplication.getInstance2();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC counts wall-clock time and doesn't wake the device, so an alarm that falls due
		// during sleep fires at the next wake-up.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, getAlarmIntent(context));
	}

	private static PendingIntent getAlarmIntent(Context context) {
		Intent intent = new Intent(context, AppReceiver.class);
		intent.setAction(ACTION_NOTICE);
		// A fixed request code 0 and the same intent give the same PendingIntent each time, which
		// is why a later alarm replaces an earlier one; FLAG_IMMUTABLE is required on newer
		// Android versions.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug("MessageCountService", "fetch unread notice count");
		new NoticeRequest(this).fetchUnreadCount();
		// The next round is set before stopping; without this call the polling ends after one
		// request.
		setForegroundAlarm(INTERVAL);
		// stopSelf(startId) stops the service only if no newer start has arrived since this one.
		stopSelf(startId);
		// A killed service is not restarted by the system; the next alarm starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * The file work and the request run on a worker thread. Two alarms feed the same action: a
 * repeating half-hour alarm and an immediate one-shot alarm, each with its own request code.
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
import com.eldanex.guagua.request.LogRequest;
import com.eldanex.guagua.statistics.StatisticsReporter;
import com.eldanex.modules.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 统计日志上传服务：AppReceiver 收到 ACTION_STATISTICS 时启动它。把 StatisticsReporter 写下的
 * 日志文件改名为 log_temp，读出后用 LogRequest 提交，再删除 log_temp。
 */
public class StatisticsService extends Service {

	public static final String ACTION_STATISTICS = "com.gaugua.guagua.ACTION_STATISTICS";

	/**
	 * 每半小时提交一次；再次调用会替换已有的闹钟。
	 */
	public static void setRepeatingAlarm() {
		Context context = GuaGuaApplication.getInstance2();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first upload comes half an hour from now; on newer Android versions the repeats are
		// inexact and may drift.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR,
				AlarmManager.INTERVAL_HALF_HOUR, getAlarmIntent(context, 0));
	}

	/**
	 * 立即提交一次（退出或离开首页时），不影响定时提交。
	 */
	public static void setOneShotAlarm() {
		Context context = GuaGuaApplication.getInstance2();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 1 differs from the repeating alarm's 0, so this PendingIntent is a separate
		// one and leaves the repeating alarm in place.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), getAlarmIntent(context, 1));
	}

	private static PendingIntent getAlarmIntent(Context context, int requestCode) {
		Intent intent = new Intent(context, AppReceiver.class);
		intent.setAction(ACTION_STATISTICS);
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Reading the file and sending the log happen on a separate thread, because onStartCommand
		// runs on the main thread.
		new Thread("StatisticsService") {
			@Override
			public void run() {
				uploadLog();
				// Each thread stops only its own start id, so an upload started later keeps the
				// service alive.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * 读出并提交日志；没有日志或内容为空时不发请求。读失败时保留 log_temp，下次再提交。
	 */
	static void uploadLog() {
		// The log is moved aside first, so entries written during the upload go to a new file.
		StatisticsReporter.rotateLog();
		File temp = new File(StatisticsReporter.getTempLogPath());
		// No temp file means nothing was logged, so no request is sent.
		if (!temp.exists()) {
			return;
		}
		String content;
		try {
			content = readFile(temp);
		} catch (IOException e) {
			Logger.error(e);
			return;
		}
		// An empty file sends nothing but is still deleted below.
		if (content.length() > 0) {
			new LogRequest("StatisticsService").sendStatisticsLog(content);
		}
		// The content is already in memory, so the file is removed as soon as sendStatisticsLog
		// returns.
		temp.delete();
	}

	private static String readFile(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the file; it returns 0 only for an empty buffer, so >
			// 0 ends the loop at the end.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// The bytes are decoded as UTF-8.
			return out.toString("UTF-8");
		} finally {
			// The stream is closed even when a read throws.
			in.close();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

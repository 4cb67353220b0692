/*
 * Covers the statistics upload. MainActivity sets a half-hourly alarm. Firing it starts
 * StatisticsService, which sends the log that StatisticsReporter wrote to BackendServer and then
 * deletes both log files. A second test checks that a missing log sends nothing, and that
 * connectivity broadcasts set GuaGuaApp.networkType. Work runs on background threads and the main
 * looper, so await polls for the result. Each test clears the static ActivityStack, so the next
 * one starts with no screen open.
 */
package com.eldanex.guagua.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.eldanex.guagua.statistics.StatisticsReporter;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.stubs.server.BackendServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

	/** the next test is a new start of the app: no screen of this one stays open */
	@After
	public void closeScreens() {
		// ActivityStack.activities is static, so screens from this test would otherwise carry into
		// the next.
		ActivityStack.activities.clear();
	}

	static boolean await(BooleanSupplier condition) throws InterruptedException {
		// Polls for at most 1500 × 20 ms = 30 s, idling the main looper each round so that posted
		// work runs. It returns the last check, and the caller asserts on it.
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	/** the statistics alarm that MainActivity sets goes through AppReceiver to the service, which uploads the log */
	@Test
	public void theAlarmUploadsTheRecordedLog() throws Exception {
		BackendServer server = BackendServer.start();
		// Removes a temp log left from an earlier run so the test starts with no log.
		new File(StatisticsReporter.getTempLogPath()).delete();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StatisticsReporter.reportStartup("7", "room8", "1.0", 2);
		// log.txt sits in the same directory as the temp log.
		File log = new File(new File(StatisticsReporter.getTempLogPath()).getParent(), "log.txt");
		assertTrue(await(() -> log.length() > 0));

		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = null;
		// Finds the statistics alarm by its intent's action. If it is missing, alarm stays null
		// and the next line fails.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms())
			if (StatisticsService.ACTION_STATISTICS.equals(shadowOf(a.operation).getSavedIntent().getAction()))
				alarm = a;
		assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.interval);
		// Fires the alarm and idles the looper, so the broadcast reaches the receiver and the
		// service start is recorded.
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(StatisticsService.class.getName(), started.getComponent().getClassName());

		// startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(StatisticsService.class, started).create().startCommand(0, 1);
		// The record starts with 15 and 10000001 between <|> separators, followed by the
		// reportStartup arguments in order.
		assertTrue(await(() -> server.logs.stream().anyMatch(l -> l.contains("<|>15<|>10000001<|>7<|>room8<|>1.0<|>2<|>"))));
		assertFalse("the uploaded log is gone", new File(StatisticsReporter.getTempLogPath()).exists() || log.exists());
	}

	/** without a recorded log nothing is sent; a network change sets the network type the records carry */
	@Test
	public void noLogNoUploadAndNetworkChangeIsRead() throws Exception {
		BackendServer server = BackendServer.start();
		// The first call sends any log already there, so the count taken next starts after it.
		StatisticsService.uploadLog();
		Thread.sleep(300);
		int before = server.logs.size();
		StatisticsService.uploadLog();
		Thread.sleep(300);
		// The second call found no log and sent nothing.
		assertEquals(before, server.logs.size());

		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		// Receivers of the connectivity broadcast re-read the active network and set networkType.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(await(() -> "wifi".equals(GuaGuaApp.networkType)));
		// With no active network, the expected type is 3g.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(await(() -> "3g".equals(GuaGuaApp.networkType)));
	}
}

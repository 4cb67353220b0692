/*
 * Starts the app from its splash with push extras and checks which screen they lead to, then
 * checks the push client id report and how often a refused push setting is sent. openFromPush is
 * the shared path: the splash, then MainActivity built from the intent the splash started, then
 * the intent the home starts. The activity stack is cleared so that each run begins like a fresh
 * launch.
 */
package com.eldanex.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.ui.home.SplashActivity;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.ui.personal.PushMessageSettingActivity;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.stubs.server.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPushListenerTest {

	/** the next test is a new start of the app: no screen of this one stays open */
	@After
	public void closeScreens() {
		ActivityStack.activities.clear();
	}

	/**
	 * Runs up to 500 steps of 20 ms each. idle runs only the tasks already due and does not
	 * advance the looper's clock, so only real time passes.
	 */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	/** the intent of type that from started, latest first */
	static Intent started(Activity from, Class<?> type) {
		// Intents that do not match are consumed and lost, so a second call cannot find them.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;)
			if (i.getComponent().getClassName().equals(type.getName()))
				return i;
		return null;
	}

	/** the splash opened with a push's extras hands them to the home, which opens what they name */
	static Intent openFromPush(Intent push, Class<?> target) throws Exception {
		ActivityStack.activities.clear();
		BackendServer.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
		// The splash must finish before the intents it started are read.
		assertTrue(await(splash::isFinishing));
		Activity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup().get();
		// Returns null when MainActivity started no screen of the target type.
		return started(main, target);
	}

	@Test
	public void aPushOpensTheRoomOrPageItNames() throws Exception {
		MediaItem room = new MediaItem();
		// Type 1001 and the anchor id 100001 are read back from the room intent below.
		room.type = 1001;
		room.title = "客服中心";
		Intent push = UiUtils.putRoomExtras(new Intent(Intent.ACTION_MAIN), room, "100001", "上麦通知（Push）");
		// setClass points the push intent at the splash.
		Intent roomIntent = openFromPush(push.setClass(GuaGuaApplication.getInstance2(), SplashActivity.class), RoomActivity.class);
		assertEquals(1001, ((MediaItem) roomIntent.getSerializableExtra("roomDetail")).type);
		assertEquals("100001", roomIntent.getStringExtra("AnchorId"));

		Intent page = UiUtils.putUrlExtra(new Intent(GuaGuaApplication.getInstance2(), SplashActivity.class),
				"http://hall.example/activity.html");
		assertEquals("http://hall.example/activity.html",
				openFromPush(page, WebViewActivity.class).getStringExtra(WebViewActivity.URL_EXTRA));
	}

	/** the push client id is reported; once the report is done the listener stores the id and leaves */
	@Test
	public void theDeviceTokenReportEndsTheListener() throws Exception {
		BackendServer server = BackendServer.start();
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		// The client id is put in the prefs file guagua under key_clientid before restoreLogin
		// runs.
		PrefsUtils.putString(app, "guagua", "key_clientid", "cid-g7");
		app.restoreLogin();
		assertTrue(await(() -> app.pushListener == null));
		// Only the latest report is checked, so reports left earlier in the list do not matter.
		assertEquals("cid-g7", server.deviceTokens.get(server.deviceTokens.size() - 1).getString("token"));
	}

	/** a push setting the server refuses (nobody signed in) is sent again three times, then no more */
	@Test
	public void aRefusedPushSettingIsRetriedThreeTimes() throws Exception {
		BackendServer.start();
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		Robolectric.buildActivity(PushMessageSettingActivity.class).setup().get().finish();
		// The count of 4 is the first send plus three retries.
		assertTrue(await(() -> app.pushRetryCount == 4));
		// Half a second more and an idle give any further retry time to arrive; the count must
		// still be 4.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, app.pushRetryCount);
	}
}

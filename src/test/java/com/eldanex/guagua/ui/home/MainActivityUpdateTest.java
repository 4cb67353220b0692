/*
 * Checks how MainActivity offers an update. offerUpdate fills the application's session
 * UpdateInfo, calls showUpdateDialog on an activity that was built but not set up, and returns the
 * intent that was started; a forced update must have no negative button, while a normal one has
 * one. The second test runs the real version check against BackendServer with the app's version
 * equal to the backend's and expects no ActivityAlertDialog among the started screens.
 */
package com.eldanex.guagua.ui.home;

import static com.eldanex.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.model.UpdateInfo;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.event.EventBus;
import com.eldanex.stubs.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GuaGuaApplication.class)
public class MainActivityUpdateTest {

	private static Intent offerUpdate(boolean force) {
		// Shared application state, so each call overwrites the same object.
		UpdateInfo info = GuaGuaApplication.getInstance2().getSessionData();
		info.setNewVersion("2.0");
		info.setDesc("<b>fixes</b>");
		info.setUrl("http://hall.example/app.apk");
		info.setForceUpdate(force);
		// Not set up, so no lifecycle runs and no startup check adds intents; only
		// showUpdateDialog's intent is queued.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		MainActivity.showUpdateDialog(activity);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aForcedUpdateCannotBePutOff() {
		Intent forced = offerUpdate(true);
		assertEquals(ActivityAlertDialog.class.getName(), forced.getComponent().getClassName());
		// The description is given as HTML, and the message carries its text without the tags.
		assertEquals("fixes", forced.getStringExtra("message"));
		// Confirming the offer downloads through a DownloadClickListener.
		assertTrue(forced.getSerializableExtra("positiveButtonClickListener") instanceof DownloadClickListener);
		assertNull(forced.getCharSequenceExtra("negativeButtonText"));
		assertNotNull(offerUpdate(false).getCharSequenceExtra("negativeButtonText"));
	}

	@Test
	public void anAppAlreadyCurrentIsOfferedNoUpdate() {
		BackendServer.start();
		try {
			GuaGuaApp.versionName = "2.0.0"; // the backend's latest version
			boolean[] checked = new boolean[1];
			// The callback flags when the check has finished, so the started screens are listed
			// only after any offer could have been made.
			EventBus.getInstance().getCallbacks().register(new CommonCallbackStub() {
				@Override
				public void onCheckVersionFinish() {
					checked[0] = true;
				}
			});
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(() -> checked[0]);
			for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null;)
				assertNotEquals(ActivityAlertDialog.class.getName(), started.getComponent().getClassName());
		} finally {
			// Stops the server even when an assertion fails.
			BackendServer.stop();
		}
	}
}

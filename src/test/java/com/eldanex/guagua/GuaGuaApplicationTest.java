/*
 * Drives GuaGuaApplication.initAppInfo a second time, after prefs have been written, to check
 * which stored values change the state it sets. Setup waits for the app's own start to finish so
 * that its writes cannot race the test's. Each test starts from a fresh Robolectric application,
 * so nothing is stored when the first assertion runs.
 */
package com.eldanex.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's rules in the Application's init (initAppInfo runs on every start). */
@RunWith(RobolectricTestRunner.class)
public class GuaGuaApplicationTest {
	private GuaGuaApplication app;

	@Before
	public void startedApp() throws InterruptedException {
		app = GuaGuaApplication.getInstance2();
		// the start's own init runs on its InitThread: let it end first
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().equals("com.eldanex.modules.app.InitThread"))
				t.join(10000);
	}

	@Test
	public void theGuideShowsOnTheFirstRunOnly() {
		// Nothing is stored on a fresh install, so the first start shows the guide.
		assertTrue(app.showGuide);
		// the room stores this once it has shown the guide; the next start reads it
		PrefsUtils.putInt(app, "guagua", "IsShowGuideInLandScape", 1);
		app.initAppInfo();
		assertFalse(app.showGuide);
	}

	@Test
	public void aStoredChannelOverridesTheManifestOne() {
		// Before any channel is stored, the value comes from the app's start-up reading.
		assertEquals("1", GuaGuaApp.channel);
		// The channel is stored as an int, and initAppInfo turns it into the string it keeps in
		// GuaGuaApp.channel.
		PrefsUtils.putInt(app, "guagua", "channel", 77);
		app.initAppInfo();
		assertEquals("77", GuaGuaApp.channel);
	}
}

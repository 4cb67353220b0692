/*
 * Robolectric tests for the gift and driver animation views and the view factory. Each test starts
 * a view, lets the shared frame clock step it, and uses Events to record which reports come back
 * and in what order. Events implements both listener kinds, so the same recorder serves both
 * views. The last test only maps ids to view classes and asks DrivAnimManager which ids it
 * supports.
 */
package com.eldanex.anim.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.eldanex.guagua.drivanim.DrivAnimManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimViewsTest {

	/** Records what the views report, in order, and an error told on another thread than the main one. */
	static final class Events implements OnGiftListener, OnDriverListener {
		final List<String> seen = new ArrayList<String>();

		@Override
		public void onGiftAnimEnd() {
			seen.add("end");
		}

		@Override
		public void onAnimError(String url) {
			// Each report records whether it ran on the main looper. An entry of "error" therefore
			// also proves that the view posted the report to the main thread instead of calling it
			// from the clock thread.
			seen.add(Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off the main thread");
		}

		@Override
		public void onDriveEnd() {
			seen.add("end");
		}

		@Override
		public void onError(String message) {
			seen.add(Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off the main thread");
		}

		/** Lets the frame clock run, handing its end reports to the main thread, for up to ms. */
		boolean awaitEnd(long ms) throws InterruptedException {
			// Polls every 20 ms until an "end" is recorded or ms runs out.
			long until = System.currentTimeMillis() + ms;
			while (!seen.contains("end") && System.currentTimeMillis() < until) {
				Thread.sleep(20);
				// The views post their end and error reports to a main-thread Handler. Under
				// Robolectric those tasks stay queued until the main looper is idled here, so
				// without this call no report would reach seen while the test waits.
				ShadowLooper.idleMainLooper();
			}
			// Gives false when time ran out with no end, which lets a test assert that the view is
			// still playing.
			return seen.contains("end");
		}
	}

	@Test
	public void repeatViewCountsSendsAndEndsOnlyAfterFinish() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RepeatGiftAnimView view = new RepeatGiftAnimView(activity, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		Events events = new Events();
		view.setOnGiftListener(events);
		view.startAnim();
		view.playRepeat();
		view.playRepeat();
		// Both repeats are counted at once while the animation is already running.
		assertEquals(2, view.getRepeatCount());
		// With repeats pending and no finishRepeat, no end may come within 400 ms.
		assertFalse(events.awaitEnd(400));
		view.finishRepeat();
		assertTrue(events.awaitEnd(5000));
		// Finishing lets the view end but does not change the count of sends.
		assertEquals(2, view.getRepeatCount());
	}

	@Test
	public void viewsWithoutPictureReportAnErrorAndEnd() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Events gift = new Events();
		SingleGiftAnimView single = new SingleGiftAnimView(activity, null);
		single.setOnGiftListener(gift);
		single.startAnim();
		assertTrue(gift.awaitEnd(2000));
		// A view with no picture must report an error first, on the main thread, and still end
		// afterwards.
		assertEquals("error", gift.seen.get(0));

		Events driver = new Events();
		// Id 1 is not an animation id (the factory gives null for it), so this driver view has
		// nothing to play and must take the same error-then-end path.
		GuaGuaAnimView unknown = new LandDriverView(activity, 1);
		unknown.setOnDriverListener(driver);
		unknown.startAnim();
		assertTrue(driver.awaitEnd(2000));
		assertEquals("error", driver.seen.get(0));
	}

	@Test
	public void factoryPicksTheViewByIdAndManagerKnowsTheIds() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertTrue(GuaGuaAnimFactory.create(activity, AnimIds.UFO) instanceof FlyDriverView);
		assertTrue(GuaGuaAnimFactory.create(activity, AnimIds.AODI) instanceof LandDriverView);
		assertNull(GuaGuaAnimFactory.create(activity, 1));
		assertTrue(DrivAnimManager.isSupportedAnim(AnimIds.CRANE));
		assertFalse(DrivAnimManager.isSupportedAnim(1));
	}
}

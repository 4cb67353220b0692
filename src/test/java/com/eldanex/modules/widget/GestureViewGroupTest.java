/*
 * Builds a GestureViewGroup inside a Robolectric activity and feeds it synthetic touch events
 * directly. It then counts how often the gone listener fires once the release has had time to play
 * out. With a layout 300 px wide, a 200 px drag passes a third of the width and should report gone
 * exactly once, while a 60 px drag should stay open. Moves are spaced 200 ms apart, so speed stays
 * low and only distance decides the outcome.
 */
package com.eldanex.modules.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureViewGroupTest {

	/** Drags right by dx in slow steps (no fling), releases, and returns how often the group reported gone. */
	private static int dragAndRelease(float dx) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GestureViewGroup group = new GestureViewGroup(activity);
		final AtomicInteger gone = new AtomicInteger();
		group.setGestureViewGroupGoneListener(new ActionCallback() {
			@Override
			public void onAction() {
				gone.incrementAndGet();
			}
		});
		// Width 300 puts a third at 100 px: 200 is past it and 60 is short of it.
		group.layout(0, 0, 300, 500);
		long t = 0;
		group.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		for (int i = 1; i <= 10; i++) {
			t += 200;
			// Ten equal steps of dx/10; for dx 200 that is 20 px every 200 ms, about 100 px/s, too
			// slow to count as a fling.
			group.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, 10 + dx * i / 10, 100, 0));
		}
		t += 200;
		group.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_UP, 10 + dx, 100, 0));
		// Moves the looper clock 500 ms so any slide after the release finishes and its callback
		// runs before counting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return gone.get();
	}

	@Test
	public void releasePastAThirdSlidesOutAndReportsGone() {
		assertEquals(1, dragAndRelease(200));
	}

	@Test
	public void shortReleaseStaysOpen() {
		assertEquals(0, dragAndRelease(60));
	}
}

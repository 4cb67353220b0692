/*
 * Checks GifView's playback and sizing using the ANIM fixture from GifDecoderTest. The first test
 * attaches the view to an activity and advances the main looper's clock. It shows that ONCE mode
 * reports its end exactly once, after both frames. The second test measures the view with
 * unspecified specs and shows that a set show width scales the height.
 */
package com.eldanex.lib.gif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class GifViewTest {

	@Test
	public void playingOnceReportsTheEndAfterTheLastFrame() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GifView view = new GifView(activity);
		final AtomicInteger ends = new AtomicInteger();
		view.setOnGifPlayEndListener(new OnGifPlayEndListener() {
			@Override
			public void onGifPlayEnd() {
				ends.incrementAndGet();
			}
		});
		view.setGifStream(new ByteArrayInputStream(GifDecoderTest.bytes(GifDecoderTest.ANIM)), GifPlayMode.ONCE);
		activity.setContentView(view);
		// frame 0 shows 70 ms, frame 1 the default 100 ms
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(0, ends.get());
		// By 250 ms the end has been reported once; a further second shows that ONCE neither loops
		// nor reports again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, ends.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, ends.get());
	}

	@Test
	public void showWidthScalesTheHeight() throws Exception {
		GifView view = new GifView(Robolectric.buildActivity(Activity.class).get());
		view.setGifStream(new ByteArrayInputStream(GifDecoderTest.bytes(GifDecoderTest.ANIM)), GifPlayMode.ONCE);
		view.setShowWidth(200);
		view.setPadding(20, 0, 20, 0);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The numbers fit a width of 200 that includes the 40 of side padding, leaving 160 for the
		// 16-pixel image: a scale of 10 and a height of 16×10 = 160.
		assertEquals(200, view.getMeasuredWidth());
		assertEquals(160, view.getMeasuredHeight());
	}
}

/*
 * Checks GifManager's shared tick with plain JUnit: a registered GifFrameListener receives onFrame
 * calls on a thread other than the test's, and gets no more calls once unregistered.
 */
package com.eldanex.lib.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class GifManagerTest {

	@Test
	public void ticksRegisteredListenersOnItsOwnThreadUntilUnregistered() throws Exception {
		final CountDownLatch threeFrames = new CountDownLatch(3);
		final AtomicInteger frames = new AtomicInteger();
		// A one-element array lets the anonymous listener record the thread it was called on.
		final Thread[] tickThread = new Thread[1];
		GifFrameListener listener = new GifFrameListener() {
			@Override
			public void onFrame() {
				tickThread[0] = Thread.currentThread();
				frames.incrementAndGet();
				threeFrames.countDown();
			}
		};
		GifManager.getInstance().register(listener);
		// Three frames must arrive within 2 seconds.
		assertTrue(threeFrames.await(2, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), tickThread[0]);
		GifManager.getInstance().unregister(listener);
		// Waits three frame intervals so a tick already under way can finish before the count is
		// taken; the count must then stay the same over three more intervals.
		Thread.sleep(3 * GifManager.FRAME_INTERVAL);
		int stopped = frames.get();
		Thread.sleep(3 * GifManager.FRAME_INTERVAL);
		assertEquals(stopped, frames.get());
	}
}

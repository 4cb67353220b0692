/*
 * One polling helper for tests, like Launcher.await but it fails the test on timeout instead of
 * returning false.
 */
package com.eldanex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' one wait: the app's main looper runs, its clock going on, as a user waits for a screen. */
public final class MainLooper {
	private MainLooper() {
	}

	/**
	 * runs the main looper (its clock too) until the condition holds, at most ~60 s (a loaded machine is slow), then
	 * what is due on it; the condition is asked once a step, so it may take what it finds (a started screen)
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			// The deadline is checked only while the condition is false, so a slow final step
			// still passes once the condition holds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// idle runs the tasks already due without moving the clock further.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

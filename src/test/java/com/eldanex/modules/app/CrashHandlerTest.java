/*
 * Checks the app's default uncaught exception handler. A crash on the main thread is written to
 * log.txt in the debug folder, closes the open screens, and kills the process after a delay. A
 * crash on another thread leaves both the screens and the process alone. The handler is reached
 * through Thread.getDefaultUncaughtExceptionHandler, and the static ActivityStack is cleared after
 * each test.
 */
package com.eldanex.modules.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.eldanex.guagua.ui.home.DebugActivity;
import com.eldanex.guagua.util.AppStorage;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	/** the next test is a new start of the app: no screen of this one stays open */
	@After
	public void closeScreens() {
		ActivityStack.activities.clear();
	}

	/** a crash on the main thread is written to the debug log, the screens close and the process is handed to the restart */
	@Test
	public void aMainThreadCrashIsReportedAndRestarts() throws Exception {
		Activity screen = Robolectric.buildActivity(DebugActivity.class).setup().get();
		File report = new File(AppStorage.getDebugDir(), "log.txt");
		// Deleted first, so the text checked comes from this crash.
		report.delete();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("crash-main-7"));
		assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("crash-main-7"));
		assertTrue(screen.isFinishing());
		// Right after the crash the process is still alive, so the kill runs later on the main
		// looper rather than at once.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Running 200 ms of main-looper time lets the delayed kill run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** a crash on another thread is only logged: no restart */
	@Test
	public void aWorkerThreadCrashDoesNotRestart() throws Exception {
		Activity screen = Robolectric.buildActivity(DebugActivity.class).setup().get();
		// The exception thrown here reaches the default handler from the worker thread.
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("crash-worker");
		});
		worker.start();
		worker.join();
		// Gives any posted work the same 200 ms as in the main-thread case, so the absence of a
		// kill means something.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertFalse(screen.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}

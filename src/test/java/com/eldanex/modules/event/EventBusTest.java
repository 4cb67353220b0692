/*
 * Checks that EventBus turns a message posted to its handler into calls on registered callbacks.
 * Listener's onEvent is marked with @Subscribe for message 9101. setUp registers the interface
 * with the bus and the Recorder with its callback list. The Recorder notes its arguments and
 * whether it ran on the main looper. postFromWorker sends the message from another thread, then
 * idles the main looper so delivery runs before the assertions.
 */
package com.eldanex.modules.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
	public interface Listener extends IInterface {
		@Subscribe(what = 9101)
		void onEvent(String a, int b);
	}

	/**
	 * Extends Binder so asBinder can return the object itself.
	 */
	public static class Recorder extends Binder implements Listener {
		final List<String> got = new ArrayList<String>();

		public IBinder asBinder() {
			return this;
		}

		public void onEvent(String a, int b) {
			// Records, for example, "x2@main": both arguments joined, then which looper the call
			// ran on.
			got.add(a + b + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
		}
	}

	private final EventBus bus = EventBus.getInstance();
	private final Recorder rec = new Recorder();

	@Before
	public void setUp() {
		bus.register(Listener.class);
		bus.getCallbacks().register(rec);
	}

	private void postFromWorker(Object[] args) throws InterruptedException {
		// obtainMessage(what, obj) carries the argument array as the message's obj.
		Thread t = new Thread(() -> bus.getHandler().obtainMessage(9101, args).sendToTarget());
		t.start();
		t.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void postedMessageCallsSubscriberOnMainThreadWithExtraArgsDropped() throws Exception {
		postFromWorker(new Object[] { "x", 2, "extra" });
		// Three arguments for a two-parameter method: the extra one is dropped, and delivery
		// happens on the main thread.
		assertEquals(Arrays.asList("x2@main"), rec.got);
	}

	@Test
	public void unregisteredCallbackGetsNothing() throws Exception {
		// Unregistered before posting, so the same message reaches nobody.
		bus.getCallbacks().unregister(rec);
		postFromWorker(new Object[] { "x", 2 });
		assertEquals(0, rec.got.size());
	}
}

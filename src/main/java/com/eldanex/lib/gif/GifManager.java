/*
 * A lazily created singleton holds a copy-on-write listener list and at most one daemon thread.
 * register, unregister and the thread's empty check all lock the manager, so a listener added just
 * as the thread exits still gets a new thread.
 */
package com.eldanex.lib.gif;

import com.eldanex.modules.util.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared frame clock: while at least one listener is registered, one background thread calls
 * every listener's onFrame about every {@link #FRAME_INTERVAL} ms. The thread ends when the last
 * listener is removed and starts again with the next one.
 */
public final class GifManager implements Runnable {
	static final long FRAME_INTERVAL = 40;

	private static GifManager instance;
	private final CopyOnWriteArrayList<GifFrameListener> listeners = new CopyOnWriteArrayList<GifFrameListener>();
	private Thread thread;

	private GifManager() {
	}

	public static synchronized GifManager getInstance() {
		if (instance == null) {
			instance = new GifManager();
		}
		return instance;
	}

	/**
	 * Adds a listener once; registering it again changes nothing.
	 */
	public synchronized void register(GifFrameListener listener) {
		listeners.addIfAbsent(listener);
		if (thread == null) {
			thread = new Thread(this, "GifManager");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public synchronized void unregister(GifFrameListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void run() {
		while (true) {
			synchronized (this) {
				if (listeners.isEmpty()) {
					thread = null;
					return;
				}
			}
			// A failing listener is logged and the others still get their frame.
			for (GifFrameListener listener : listeners) {
				try {
					listener.onFrame();
				} catch (Exception e) {
					Logger.error(e);
				}
			}
			try {
				// The sleep comes on top of the listeners' own run time, so ticks arrive slightly
				// more than 40 ms apart, under 25 per second.
				Thread.sleep(FRAME_INTERVAL);
			} catch (InterruptedException e) {
				synchronized (this) {
					// An interrupt ends the thread; the next register starts a fresh one.
					thread = null;
				}
				return;
			}
		}
	}
}

package com.eldanex.modules.event;

import android.os.Handler;
import android.os.IInterface;

/**
 * EventBus is main API to generate events by Subscribe and process async
 * operation
 */
public final class EventBus {
	public static Object lock = new Object();
	private static EventBus instance = null;
	private MethodDispatcher dispatcher = null;
	private CallbackRegistry<IInterface> callbacks = new CallbackRegistry<IInterface>();

	private EventBus() {
		dispatcher = new MethodDispatcher();
	}

	/**
	 * Lazily creates the single instance under the shared lock, so two first callers get the same
	 * EventBus.
	 */
	public static final EventBus getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new EventBus();
			}
		}
		return instance;
	}

	/**
	 * register a class in current main message thread context
	 * @param clz
	 */
	public final void register(Class<?> clz) {
		// Adds the class's Subscribe methods to the shared dispatcher table; a what value already
		// present is replaced.
		dispatcher.scanMethods(clz);
	}

	public final CallbackRegistry<IInterface> getCallbacks() {
		return this.callbacks;
	}

	/**
	 * get handler in current main thread context
	 * @return
	 */
	public final Handler getHandler() {
		// The handler is built when the dispatcher is constructed, so it binds to the looper of
		// the thread that first calls getInstance.
		return dispatcher.getHandler();
	}

	public final void prepare() {
		MethodDispatcher current = dispatcher;
	}
}

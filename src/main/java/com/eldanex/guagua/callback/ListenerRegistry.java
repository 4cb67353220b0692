/*
 * Records the BroadcastReceivers registered on one Context and the callbacks registered with
 * EventBus, so that unregister() can remove them all in one call. Use the same instance for
 * registering and unregistering.
 */
package com.eldanex.guagua.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.IInterface;

import com.eldanex.modules.event.EventBus;

import java.util.ArrayList;

public final class ListenerRegistry {
	private Context context;

	public ListenerRegistry(Context context) {
		this.context = context;
	}

	ArrayList<IInterface> registeredInterfaces = new ArrayList<IInterface>();

	ArrayList<BroadcastReceiver> registeredReceivers = new ArrayList<BroadcastReceiver>();

	/**
	 * 注册广播接收者
	 *
	 */
	public final void register(BroadcastReceiver receiver, IntentFilter action) {
		// The list is updated only after registerReceiver returns, so a failed registration is not
		// recorded.
		context.registerReceiver(receiver, action);
		registeredReceivers.add(receiver);
	}

	/**
	 * 注册
	 *
	 */
	public final void register(IInterface... callbacks) {
		for (final IInterface listener : callbacks) {
			EventBus.getInstance().getCallbacks().register(listener);
			registeredInterfaces.add(listener);
		}
	}

	public final void unregister() {
		for (final IInterface listener : registeredInterfaces) {
			// Duplicates stay in the lists, so one receiver registered twice is unregistered
			// twice, and on Android the second call throws IllegalArgumentException.
			EventBus.getInstance().getCallbacks().unregister(listener);
		}
		registeredInterfaces.clear();
		for (final BroadcastReceiver receiver : registeredReceivers) {
			context.unregisterReceiver(receiver);
		}
		// After both lists are cleared, calling unregister() a second time does nothing.
		registeredReceivers.clear();
	}

	/**
	 * 注销广播接收者
	 *
	 */
	public final void unregister(BroadcastReceiver receiver) {
		context.unregisterReceiver(receiver);
		// List remove takes out only the first match; the Context call runs first and throws if
		// the receiver was never registered.
		registeredReceivers.remove(receiver);

	}

	/**
	 * 注销
	 *
	 */
	public final void unregister(IInterface listener) {
		EventBus.getInstance().getCallbacks().unregister(listener);
		registeredInterfaces.remove(listener);
	}
}

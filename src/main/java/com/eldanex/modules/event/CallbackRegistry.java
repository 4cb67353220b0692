package com.eldanex.modules.event;

import android.os.IInterface;
import android.os.RemoteCallbackList;

/**
 * CallbackRegistry is a wrap of RemoteCallbackList
 * @param <ICallback>
 */
public final class CallbackRegistry<ICallback extends IInterface> {

	/**
	 * Wraps a single RemoteCallbackList; callers reach it through getCallbacks to broadcast, so
	 * registration here is what DispatchHandler iterates over.
	 */
	RemoteCallbackList<ICallback> callbacks = new RemoteCallbackList<ICallback>();

	/**
	 * get callblacks
	 * @return
	 */
	public final RemoteCallbackList<ICallback> getCallbacks(){
		return callbacks;
	}
	
	/**
	 * register callback
	 * @param callback
	 */
	public final void register(ICallback callback) {
		callbacks.register(callback);
	}
	
	/**
	 * unregister callback
	 * @param callback
	 */
	public final void unregister(ICallback callback){
		// A null callback is ignored here, while register passes it straight to the list.
		if(callback!=null)callbacks.unregister(callback);
	}
}

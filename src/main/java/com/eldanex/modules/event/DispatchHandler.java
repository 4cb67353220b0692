/*
 * Delivers event messages to remote callbacks by reflection: handleMessage maps msg.what to the
 * method MethodDispatcher registered for it, then calls that method on every callback in
 * EventBus's registry with msg.obj as the argument array. The handler runs on the thread whose
 * Looper was current when it was built, since the implicit super() binds it there.
 */
package com.eldanex.modules.event;

import android.os.Handler;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * send message with what value on my main thread,and after handle a message on main thread
 *
 */
final class DispatchHandler extends Handler {

	final MethodDispatcher owner;

	@Override
	public final void handleMessage(Message msg) {
		Integer messageType = msg.what;
		MethodHolder method = dispatcher.handlers.get(messageType);
		Log.i("HandlerEx", "receive message what:" + messageType + " message:"
				+ msg + " " + method);
		if (method != null) {
			RemoteCallbackList<IInterface> callbacks = EventBus.getInstance()
					.getCallbacks().getCallbacks();
			// beginBroadcast and finishBroadcast must pair; the broadcast items are only valid
			// between the two calls.
			final int N1 = callbacks.beginBroadcast();
			for (int i = 0; i < N1; i++) {
				IInterface serviceCallback = callbacks.getBroadcastItem(i);
				Method[] ms = serviceCallback.getClass().getDeclaredMethods();
				for (Method m : ms) {
					if (m.getName().equals(method.method.getName())
							&& method != null) {
						try {
							Object[] args = null;
							if (msg.obj != null)
								args = (Object[]) msg.obj;
							Class<?>[] types = method.method
									.getParameterTypes();
							Object[] m2 = args;
							// Extra arguments are dropped: a failure payload {state, message,
							// requestId} sent to a two-parameter method passes only state and
							// message.
							if(args!=null && args.length > types.length){
								m2 = new Object[types.length];
								System.arraycopy(args, 0, m2, 0, m2.length);
							}
							method.method.invoke(serviceCallback, m2);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					}
				}
			}
			callbacks.finishBroadcast();
		}
	}

	MethodDispatcher dispatcher = null;

	DispatchHandler(MethodDispatcher owner,
			MethodDispatcher dispatcher) {
		this.owner = owner;
		this.dispatcher = dispatcher;
	}
}

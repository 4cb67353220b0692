/*
 * Runs the group's action callback when the fling's delayed message arrives.
 */
package com.eldanex.modules.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class GestureHandler extends Handler {
	/**
	 * The group is held weakly, so a queued message does not keep it reachable; once it is
	 * collected, the message is dropped.
	 */
	private final WeakReference<GestureViewGroup> groupRef;

	public GestureHandler(GestureViewGroup gestureviewgroup) {
        groupRef = new WeakReference<GestureViewGroup>(gestureviewgroup);
    }

	public final void handleMessage(Message message) {
        if (groupRef.get() != null) {
            groupRef.get().getActionCallback().onAction();
        }
    }
}

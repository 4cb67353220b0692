/*
 * Contract for an object that takes a motion event and returns a boolean.
 */
package com.eldanex.guagua.ui.personal;

import android.view.MotionEvent;

public interface TouchInterceptor {
	boolean dispatchTouch(MotionEvent event);
}

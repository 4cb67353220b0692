/*
 * Turns touch gestures on a GestureViewGroup into horizontal scrolling. Drags move the content
 * with the finger. A fast enough rightward fling animates the content off-screen and, 400 ms
 * later, triggers the group's action callback through its handler.
 */
package com.eldanex.modules.widget;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener implements GestureDetector.OnGestureListener {
	final GestureViewGroup gestureGroup;

	GestureListener(GestureViewGroup gestureviewgroup) {
        gestureGroup = gestureviewgroup;
    }

	public final boolean onDown(MotionEvent motionevent) {
        return false;
    }

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
    	// A fling counts only if the x velocity exceeds 100 and the finger travelled more than 80
    	// px to the right. Both the velocity and the distance must also be more horizontal than
    	// vertical.
    	if (f <= 100F || ((double) ((float) motionevent1.getX() - (float) motionevent.getX()) <= 80D) || Math.abs(f) <= Math.abs(f1) || Math.abs((float) motionevent1.getX() - (float) motionevent.getX()) <= Math.abs((float) motionevent1.getY() - (float) motionevent.getY())) {
    		return false;
        } else {
			gestureGroup.startSlideOut();
    		int i = -gestureGroup.getScrollX();
    		// Animates scrollX to -width over 400 ms: with width 1000 and scrollX -200, dx is
    		// -800, so the scroll ends at -1000.
    		gestureGroup.scroller.startScroll(gestureGroup.getScrollX(), 0, -(gestureGroup.getWidth() - i), 0, 400);
    		gestureGroup.invalidate();
    		Message message = Message.obtain();
    		gestureGroup.handler.sendMessageDelayed(message, 400L);
    		return false;
    	} 
    }

	public final void onLongPress(MotionEvent motionevent) {
    }

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        int i = -gestureGroup.getScrollX();
        float f2 = (float) motionevent1.getX() - (float) motionevent.getX();
        // If the finger has moved left overall and the offset is below that distance plus 120 px,
        // the content snaps back to zero: an offset of 100 with a 30 px leftward move gives 100 <
        // 150.
        if(f2 < 0F && (float) i < Math.abs(f2) + 120F)
        {
            gestureGroup.scrollTo(0, 0);
        } else
        {
            int j = (int) ((float) i - f < 0F ? (float) i : -f);
            gestureGroup.scrollBy(-j, 0);
        }
        return false;
    }

	public final void onShowPress(MotionEvent motionevent) {
    }

	public final boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }
}

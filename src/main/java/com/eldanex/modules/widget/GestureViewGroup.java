/*
 * Takes a rightward drag away from its children, feeds the touch stream to a GestureDetector and,
 * on release, animates its scroll position with a Scroller that computeScroll steps frame by
 * frame. The slidingOut flag is set here or through startSlideOut, and once set it swallows all
 * further touches.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Container that lets the user swipe the screen away to the right. A drag follows the finger
 * (GestureListener); a right fling, or a release past a third of the width, slides the content out
 * and then runs the gone listener (GestureHandler); a shorter release slides it back.
 */
public class GestureViewGroup extends FrameLayout {
	final Scroller scroller;
	final Handler handler;
	private final GestureDetector detector;
	private final int touchSlop;
	private ActionCallback actionCallback;
	/** Set once the content is sliding out, so the release does not pull it back. */
	private boolean slidingOut = false;
	private float downX;
	private float downY;

	public GestureViewGroup(Context context) {
		super(context);
		scroller = new Scroller(context);
		handler = new GestureHandler(this);
		detector = new GestureDetector(context, new GestureListener(this));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final ActionCallback getActionCallback() {
		return actionCallback;
	}

	public final void setGestureViewGroupGoneListener(ActionCallback callback) {
		actionCallback = callback;
	}

	final void startSlideOut() {
		slidingOut = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The detector gets the down event here because, once the move is intercepted, later
			// events reach it only through onTouchEvent, and it needs the down to measure drags
			// and flings.
			detector.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Only a rightward, mostly horizontal drag is taken from the children.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (slidingOut) {
			return true;
		}
		detector.onTouchEvent(ev);
		int action = ev.getAction();
		// slidingOut is checked again because the detector call above may have set it through
		// startSlideOut, and then the release must not start a second scroll.
		if (!slidingOut && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			// Content moved right has a negative scrollX, so offset is the distance dragged. With
			// width 900 and offset 400, 400 > 300, so it slides by -500 to scrollX -900. With
			// offset 200 it scrolls back by +200 to 0.
			int offset = -getScrollX();
			if (offset > getWidth() / 3) {
				slidingOut = true;
				scroller.startScroll(getScrollX(), 0, -(getWidth() - offset), 0, 400);
				// The message is delayed by the slide's own 400 ms, so it arrives once the content
				// is gone.
				handler.sendMessageDelayed(handler.obtainMessage(), 400L);
			} else {
				scroller.startScroll(getScrollX(), 0, offset, 0, 200);
			}
			invalidate();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Each frame asks for another until the scroller finishes.
			postInvalidate();
		}
	}
}

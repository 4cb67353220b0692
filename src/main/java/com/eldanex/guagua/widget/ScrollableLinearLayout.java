/*
 * Animates its own vertical scroll offset with a Scroller, moving toward a target y over 500 ms.
 * smoothScrollTo starts the animation and calls onStateUpdated. computeScroll, driven by
 * invalidate, moves the scroll each frame. When the scroller finishes, computeScroll calls
 * onStateChanged once, guarded by scrollDone. Both callbacks receive true when the target was zero
 * or less.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollableLinearLayout extends LinearLayout {

    private Scroller scroller;
    OnStateChangeListener scrollFinishListener;
    /**
     * Set by smoothScrollTo: true when the last target y was 0 or less.
     */
    private boolean scrollToTop = false;
    /**
     * Reset when an animation starts, so the finish callback fires once per animation.
     */
    private boolean scrollDone = false;
    /**
     * Nothing in this class sets it to false, so frame stepping is always on.
     */
    private boolean scrollEnabled = true;
    
    public ScrollableLinearLayout(Context context) {
        super(context);
        initScroller();
    }

    public ScrollableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    @SuppressLint("NewApi")public ScrollableLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());
    }

    /**
     * Turns off the drawing cache on every child and halts the scroller where it is.
     */
    private void stopScrolling() {
        final int children = getChildCount();
        for (int i = 0; i < children; i++) {
            getChildAt(i).setDrawingCacheEnabled(false);
        }
        scroller.abortAnimation();
    }

    public final void smoothScrollTo(int y) {
    	if(y > 0){
    		scrollToTop = false;
    	}else{
    		scrollToTop = true;
    	}
        if (scroller == null) initScroller();

        // Distances are measured from the scroller's final position, not the live scroll, so a
        // call during an animation retargets from the old destination. For example, with a
        // previous target of 200 and a new target of 0, deltaY is -200, starting from 200. A
        // target equal to the old destination starts nothing and fires no callback.
        int deltaX = 0 - scroller.getFinalX();
        int deltaY = y - scroller.getFinalY();
        if (deltaX != 0 || deltaY != 0) {
        	scrollDone = false;
        	// Unlike computeScroll, this call is made without a null check, so a listener must be
        	// set before any scroll that actually moves.
        	scrollFinishListener.onStateUpdated(scrollToTop);
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(),
                    deltaX, deltaY, 500);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
    	if(scrollEnabled){
	        if (!scroller.isFinished()) {
	            if (scroller.computeScrollOffset()) {
	                int oldX = getScrollX();
	                int oldY = getScrollY();
	                int x = scroller.getCurrX();
	                int y = scroller.getCurrY();
	                if (oldX != x || oldY != y) {
	                    scrollTo(x, y);
	                }
	
	                invalidate();
	            } else {
	                stopScrolling();
	            }
	        }else if(scrollDone == false){
	        	scrollDone = true;
	        	if(scrollFinishListener != null){
	        		scrollFinishListener.onStateChanged(scrollToTop);
	        	}
    			stopScrolling();
    			scroller.abortAnimation();
	        }
    	}
    }
    @Override public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Requests another frame, which keeps computeScroll running until the scroller finishes.
        postInvalidate();
    }

	public void setOnScrollFinishListener(OnStateChangeListener scrollFinishListener) {
		this.scrollFinishListener = scrollFinishListener;
	}
}

/*
 * Decides per gesture whether ancestors may intercept touches meant for the ViewPager held as its
 * first child, and tells an optional Handler when a gesture starts and ends. On the first page
 * with sliding enabled, a rightward drag goes to the parent, while vertical and leftward drags
 * stay with the pager. On other pages, or once sliding is disabled, only a clear vertical drag
 * goes to the parent.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eldanex.modules.util.Logger;

/**
 * 根据滑动方向决定是否允许父类拦截子ViewPager触摸事件的FrameLayout
 *
 */
public class EnableChildSlideFrameLayout extends FrameLayout {
	private ViewPager viewPager;
	private boolean verticalDrag = false;
	private float downX, downY;
	/**
	 * Cleared by disableSlide and never set back here. When false, the first page follows the same
	 * rule as the other pages.
	 */
	private boolean slideEnabled = true;

	public EnableChildSlideFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void disableSlide() {
		this.slideEnabled = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (this.viewPager == null) {
			// The pager is found lazily on the first event, so the first child must be a ViewPager
			// or the cast fails. With no child, events pass straight through.
			this.viewPager = (ViewPager) this.getChildAt(0);
		}

		if (this.viewPager == null) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			verticalDrag = false;
			// 禁止父类截断子类的触摸事件
			this.requestDisallowInterceptTouchEvent(true);

			if (handler != null) {
				// All pending messages are removed when a touch starts, so queued handler work
				// does not run while the finger is down.
				handler.removeCallbacksAndMessages(null);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			verticalDrag = false;
			if (handler != null) {
				// Message 1000 is sent on finger lift or cancel, so the handler restarts its work once the
				// gesture ends.
				handler.sendEmptyMessage(1000);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX() - downX;
			float moveY = ev.getY() - downY;
			Logger.debug("EnableChildSlideFrameLayout", "distanceX:" + moveX + " distanceY:" + moveY);
			if (viewPager.getCurrentItem() != 0 || !this.slideEnabled) {
				// For example, moveX 20 and moveY -80 release the gesture to the parent, while
				// moveY 30 keeps it with the pager because the threshold here is 50.
				if (Math.abs(moveY) > Math.abs(moveX) && Math.abs(moveY) > 50) {
					// 不在第一页或已禁用滑动，纵向滑动 -> 允许父类拦截事件
					this.requestDisallowInterceptTouchEvent(false);
				} else {
					// 否则禁止父类截断子类的触摸事件
					this.requestDisallowInterceptTouchEvent(true);
				}
				break;
			}

			// A vertical move over 10 px sets verticalDrag, and later moves skip this block until
			// the finger lifts or the gesture is cancelled.
			if (!verticalDrag) {
				if (moveX > 10 && moveX > Math.abs(moveY)) {
					// 第一页向右滑动 -> 允许父类拦截事件
					this.requestDisallowInterceptTouchEvent(false);
					// This move is not dispatched to the pager, so the pager does not scroll for
					// it.
					return false;
				}
				if (Math.abs(moveY) > Math.abs(moveX)
						&& Math.abs(moveY) > 10) {
					verticalDrag = true;
					this.requestDisallowInterceptTouchEvent(true);
				} else if (moveX < -10 && Math.abs(moveX) > Math.abs(moveY)) {
					// 向左滑动 -> 禁止父类截断子类的触摸事件
					this.requestDisallowInterceptTouchEvent(true);
				} else {
					// 禁止父类截断子类的触摸事件
					this.requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	Handler handler;

	/**
	 * Optional; without a handler the touch rules still apply but no messages are sent or cleared.
	 */
	public void setHandle(Handler handler) {
		this.handler = handler;
	}
}

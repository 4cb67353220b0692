/*
 * Stand-in for the SlidingMenu library's SlidingMenu (not served): a sliding behind view.
 * The activity's content lies above; the above view slides right to show the behind view
 * (the menu) on the left. Only the members the app calls, spelled as it calls them.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Told when the menu starts to open. */
	public interface OnOpenListener {
		void onOpen();
	}

	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final float density;
	private final int touchSlop;
	private final int minFlingVelocity;

	private int mode;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private boolean fadeEnabled = true;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;

	/** Where the above view stands: 0 shows the content, getMaxSlide() shows the menu. */
	private float offset;
	/** The state the menu moves to. */
	private boolean menuShowing;
	/** The state the listeners were last told of. */
	private boolean settledShowing;
	private ValueAnimator animator;

	private OnOpenListener openListener;
	private m toggleListener;
	private p closedListener;

	private boolean dragging;
	private float downX;
	private float downY;
	private float dragStartX;
	private float dragStartOffset;
	private VelocityTracker velocityTracker;

	public SlidingMenu(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		behind = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	/** Puts the activity's content in the above view (called by SlidingFragmentActivity). */
	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content, content.getLayoutParams() != null ? content.getLayoutParams()
				: new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Puts the menu in the behind view (called by SlidingFragmentActivity). */
	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Sets the side of the behind view; 0 is the left, the only side the app uses and this lays out. */
	public void a(int mode) {
		this.mode = mode;
	}

	/** Turns dragging the menu open or shut by touch on or off. */
	public void a(boolean enabled) {
		slidingEnabled = enabled;
	}

	/** Sets the touch mode of the above view: 0 drags from its left margin, 1 anywhere, 2 never. */
	public void b(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** Sets the shadow drawn on the left edge of the above view. */
	public void c(int drawableId) {
		shadow = getResources().getDrawable(drawableId);
		invalidate();
	}

	/** Turns fading of the behind view on or off; only stored, no fade is drawn. */
	public void d(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** Slides the content back over the menu (shows the content). */
	public void e() {
		slideTo(false);
	}

	/** Gives the behind view all the width but 60dp, which the above view keeps showing. */
	public void i() {
		behindOffset = (int) (60 * density);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		behind.requestLayout();
	}

	/** Sets the shadow to its width of 10dp. */
	public void j() {
		shadowWidth = (int) (10 * density);
		invalidate();
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	/** The listener is told 0 when the menu has opened and 1 when the content shows again. */
	public void setOnToggleListener(m listener) {
		toggleListener = listener;
	}

	/** The listener is told after the menu has closed. */
	public void setOnClosedListener(p listener) {
		closedListener = listener;
	}

	/** Opens the menu when the content shows, else shows the content. */
	public void toggle() {
		slideTo(!menuShowing);
	}

	private float getMaxSlide() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void setOffset(float x) {
		offset = x;
		// Only the above view moves and the behind view stays still, where the library also
		// scrolls the menu by its behind scroll scale.
		above.setTranslationX(x);
		behind.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	private void slideTo(boolean show) {
		boolean wasShowing = menuShowing;
		menuShowing = show;
		if (show && !wasShowing && openListener != null) {
			openListener.onOpen();
		}
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
		float target = show ? getMaxSlide() : 0;
		if (getWidth() == 0 || offset == target) {
			setOffset(target);
			settle();
			return;
		}
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				animator = null;
				settle();
			}
		});
		animator.start();
	}

	private void settle() {
		if (settledShowing == menuShowing) {
			return;
		}
		settledShowing = menuShowing;
		if (toggleListener != null) {
			toggleListener.b(settledShowing ? 0 : 1);
		}
		if (!settledShowing && closedListener != null) {
			closedListener.f();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (animator == null) {
			setOffset(menuShowing ? getMaxSlide() : 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null && offset > 0) {
			shadow.setBounds((int) offset - shadowWidth, 0, (int) offset, getHeight());
			shadow.draw(canvas);
		}
	}

	private boolean startDrag(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		boolean allowed;
		if (menuShowing) {
			allowed = downX >= offset;
		} else if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			allowed = dx > 0;
		} else if (touchModeAbove == TOUCHMODE_MARGIN) {
			allowed = dx > 0 && downX < 48 * density;
		} else {
			allowed = false;
		}
		if (allowed) {
			dragging = true;
			dragStartX = ev.getX();
			dragStartOffset = offset;
			if (animator != null) {
				animator.removeAllListeners();
				animator.cancel();
				animator = null;
			}
		}
		return allowed;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// While the menu shows, the content beside it takes no touches: they close the menu.
			return menuShowing && downX >= offset;
		case MotionEvent.ACTION_MOVE:
			return dragging || startDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startDrag(ev)) {
				float x = dragStartOffset + ev.getX() - dragStartX;
				setOffset(Math.max(0, Math.min(getMaxSlide(), x)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					slideTo(velocity > 0);
				} else {
					slideTo(offset > getMaxSlide() / 2);
				}
			} else if (menuShowing && downX >= offset && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				slideTo(false);
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		default:
			return true;
		}
	}
}

package com.eldanex.anim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.eldanex.lib.gif.GifFrameListener;
import com.eldanex.lib.gif.GifManager;

/**
 * Base of the gift and driver animation views. After startAnim the shared {@link GifManager} clock
 * steps the animation one frame per tick on its own thread and the view redraws; when a frame
 * step reports the end, the clock is left and the listeners are told on the main thread.
 */
public abstract class GuaGuaAnimView extends View implements GifFrameListener {
	private OnGiftListener giftListener;
	private OnDriverListener driverListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean running;
	private boolean ended;

	protected GuaGuaAnimView(Context context) {
		super(context);
	}

	/**
	 * Starts the frames; a second call while running, or a call after the end, does nothing.
	 */
	public void startAnim() {
		synchronized (this) {
			if (running || ended) {
				return;
			}
			running = true;
		}
		GifManager.getInstance().register(this);
	}

	public void setOnGiftListener(OnGiftListener listener) {
		giftListener = listener;
	}

	public void setOnDriverListener(OnDriverListener listener) {
		driverListener = listener;
	}

	@Override
	public final void onFrame() {
		boolean more;
		synchronized (this) {
			if (!running) {
				return;
			}
			more = nextFrame();
			if (!more) {
				running = false;
				ended = true;
			}
		}
		postInvalidate();
		if (!more) {
			GifManager.getInstance().unregister(this);
			mainHandler.post(new AnimEndTask(this));
		}
	}

	/** Tells the listeners that the animation is over; runs on the main thread. */
	final void notifyEnd() {
		if (giftListener != null) {
			giftListener.onGiftAnimEnd();
		}
		if (driverListener != null) {
			driverListener.onDriveEnd();
		}
	}

	/**
	 * Reports a failure to both kinds of listener on the main thread, as the end is; the view then
	 * ends at its next frame.
	 */
	protected final void reportError(final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (giftListener != null) {
					giftListener.onAnimError(message);
				}
				if (driverListener != null) {
					driverListener.onError(message);
				}
			}
		});
	}

	/**
	 * Steps the animation by one frame; false once it is over. Runs on the clock's thread while
	 * holding the view's lock, as does drawFrame.
	 */
	protected abstract boolean nextFrame();

	protected abstract void drawFrame(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (this) {
			drawFrame(canvas);
		}
	}

	/** A view taken off the screen stops stepping and reports no end. */
	@Override
	protected void onDetachedFromWindow() {
		synchronized (this) {
			running = false;
		}
		GifManager.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}

	/** Width of the area the animation plays in: the view once laid out, else the screen. */
	protected final int areaWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	protected final int areaHeight() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Scales the bitmap so that its longer side is at most maxSide pixels; smaller bitmaps are kept
	 * as they are.
	 */
	static Bitmap fit(Bitmap bitmap, int maxSide) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= maxSide || maxSide <= 0) {
			return bitmap;
		}
		int width = Math.max(1, bitmap.getWidth() * maxSide / side);
		int height = Math.max(1, bitmap.getHeight() * maxSide / side);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}

/*
 * Copies frames and delays out of a GifDecoder into arrays. The view posts itself on its own
 * message queue; each run moves frameIndex and reposts with that frame's delay. Attaching starts
 * the chain and detaching removes it. onMeasure and onDraw both scale to the content width, with
 * height = content × gifHeight / gifWidth.
 */
package com.eldanex.lib.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a decoded GIF, one frame after another with each frame's own delay, while the view is
 * attached to a window. With {@link GifPlayMode#ONCE} it stays on the last frame and tells its
 * {@link OnGifPlayEndListener}. The picture is scaled to the show width, keeping its aspect
 * ratio.
 */
public class GifView extends View implements Runnable {
	private Bitmap[] frames;
	private int[] delays;
	private int gifWidth;
	private int gifHeight;
	private int frameIndex;
	private GifPlayMode playMode;
	private OnGifPlayEndListener endListener;
	private int showWidth;
	private boolean attached;
	private final Rect bounds = new Rect();

	public GifView(Context context) {
		super(context);
	}

	/**
	 * Decodes the whole stream now and closes it; playback starts from the first frame.
	 *
	 * @throws IOException when the stream cannot be read or holds no GIF frame
	 */
	public void setGifStream(InputStream in, GifPlayMode mode) throws IOException {
		GifDecoder decoder = new GifDecoder();
		try {
			decoder.read(in);
		} finally {
			in.close();
		}
		// Decoding above runs first, so a failing stream throws before this point and the previous
		// GIF keeps playing.
		removeCallbacks(this);
		frames = decoder.frames.toArray(new Bitmap[decoder.frames.size()]);
		delays = new int[frames.length];
		for (int i = 0; i < delays.length; i++) {
			delays[i] = decoder.delays.get(i);
		}
		gifWidth = decoder.width;
		gifHeight = decoder.height;
		playMode = mode;
		frameIndex = 0;
		requestLayout();
		invalidate();
		if (attached) {
			// When the view is not attached, onAttachedToWindow starts the chain instead.
			postDelayed(this, delays[0]);
		}
	}

	public void setOnGifPlayEndListener(OnGifPlayEndListener listener) {
		endListener = listener;
	}

	/**
	 * Width in pixels the view takes, padding included; 0 uses the GIF's own width.
	 */
	public void setShowWidth(int width) {
		showWidth = width;
		requestLayout();
	}

	/** Advances to the next frame. */
	@Override
	public void run() {
		if (frames == null) {
			return;
		}
		if (frameIndex + 1 < frames.length) {
			frameIndex++;
		} else if (playMode == GifPlayMode.ONCE) {
			if (endListener != null) {
				endListener.onGifPlayEnd();
			}
			// No repost: the last frame stays on screen, and the end is reported one delay after
			// it appeared.
			return;
		} else {
			// Any mode other than ONCE, null included, loops back to the first frame.
			frameIndex = 0;
		}
		invalidate();
		postDelayed(this, delays[frameIndex]);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (frames != null) {
			// Resumes at the current frame rather than restarting.
			postDelayed(this, delays[frameIndex]);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (frames == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int horizontal = getPaddingLeft() + getPaddingRight();
		int width = showWidth > 0 ? showWidth : gifWidth + horizontal;
		int content = Math.max(width - horizontal, 0);
		// A show width of 300, padding of 10 + 10 and a 100×50 GIF give content 280 and height 140
		// plus vertical padding.
		int height = content * gifHeight / gifWidth + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frames == null) {
			return;
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int content = getWidth() - left - getPaddingRight();
		bounds.set(left, top, left + content, top + content * gifHeight / gifWidth);
		// A null source rectangle scales the whole frame into bounds.
		canvas.drawBitmap(frames[frameIndex], null, bounds, null);
	}
}

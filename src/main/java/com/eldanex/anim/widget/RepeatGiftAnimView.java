/*
 * Keeps the combo state (count, pop stage and closing countdown) under the view's lock.
 * playRepeat, getRepeatCount and finishRepeat synchronize on the same object that GuaGuaAnimView
 * locks around nextFrame and drawFrame. nextFrame only advances the counters; drawFrame derives
 * position, pop scale and fade from them.
 */
package com.eldanex.anim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A combo of one gift sent again and again: the picture slides in from the left and every
 * playRepeat adds one to the "xN" beside it, which pops up large and shrinks back. It stays until
 * finishRepeat; then it holds a moment and fades out.
 */
public class RepeatGiftAnimView extends GuaGuaAnimView {
	static final int SLIDE_FRAMES = 10;
	static final int POP_FRAMES = 8;
	static final int HOLD_FRAMES = 20;
	static final int FADE_FRAMES = 15;

	private final Bitmap source;
	private Bitmap bitmap;
	private int repeatCount;
	private int frame;
	/**
	 * Starts at POP_FRAMES, so no pop shows before the first playRepeat.
	 */
	private int popFrame = POP_FRAMES;
	/** Frames left after finishRepeat; -1 while the combo goes on. */
	private int closingFrames = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RepeatGiftAnimView(Context context, Bitmap bitmap) {
		super(context);
		this.source = bitmap;
		paint.setFakeBoldText(true);
	}

	/** Counts one more send of the gift. */
	public synchronized void playRepeat() {
		repeatCount++;
		popFrame = 0;
		postInvalidate();
	}

	public synchronized int getRepeatCount() {
		return repeatCount;
	}

	/** Ends the combo: the view holds, fades and then reports its end. */
	public synchronized void finishRepeat() {
		if (closingFrames < 0) {
			// 35 frames: 20 at full alpha, then 15 of fade; a second call does not restart the
			// countdown.
			closingFrames = HOLD_FRAMES + FADE_FRAMES;
		}
	}

	@Override
	protected boolean nextFrame() {
		if (source == null) {
			reportError("repeat gift without picture");
			return false;
		}
		if (bitmap == null) {
			bitmap = fit(source, Math.min(areaWidth(), areaHeight()) / 5);
		}
		frame++;
		if (popFrame < POP_FRAMES) {
			popFrame++;
		}
		if (closingFrames > 0) {
			closingFrames--;
		}
		// Keeps running while closingFrames is -1 and ends on the frame it reaches 0.
		return closingFrames != 0;
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		int alpha = 255;
		if (closingFrames >= 0 && closingFrames < FADE_FRAMES) {
			// For example, closingFrames 5 gives 255*5/15 = 85.
			alpha = 255 * closingFrames / FADE_FRAMES;
		}
		float slide = Math.min(1f, (float) frame / SLIDE_FRAMES);
		// Slides from fully off the left edge to a tenth of the width in over the first 10 frames;
		// frame 5 is halfway.
		float left = -bitmap.getWidth() + slide * (bitmap.getWidth() + areaWidth() / 10f);
		float top = areaHeight() / 2f - bitmap.getHeight() / 2f;
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, left, top, paint);
		if (repeatCount > 0) {
			// The number starts at twice its size and shrinks back over POP_FRAMES.
			float pop = 1f + (float) (POP_FRAMES - popFrame) / POP_FRAMES;
			paint.setTextSize(bitmap.getHeight() / 2f * pop);
			paint.setColor(0xffffcc00);
			paint.setAlpha(alpha);
			paint.setShadowLayer(3, 1, 1, Color.BLACK);
			float baseline = areaHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
			canvas.drawText("x" + repeatCount, left + bitmap.getWidth() + 10, baseline, paint);
			// Cleared because paint is shared with the bitmap draw of the next frame.
			paint.clearShadowLayer();
		}
	}
}

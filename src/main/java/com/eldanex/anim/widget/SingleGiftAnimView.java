/*
 * Drives the whole sequence from one frame counter. nextFrame only counts to 75, and drawFrame
 * maps the count to a vertical position, a scale applied about the picture's centre through a
 * Matrix, and an alpha.
 */
package com.eldanex.anim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One gift: the picture rises from the bottom to the middle while growing past its size, settles,
 * stays a moment and fades out.
 */
public class SingleGiftAnimView extends GuaGuaAnimView {
	static final int RISE_FRAMES = 20;
	static final int SETTLE_FRAMES = 10;
	static final int HOLD_FRAMES = 25;
	static final int FADE_FRAMES = 20;

	private final Bitmap source;
	private Bitmap bitmap;
	private int frame;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public SingleGiftAnimView(Context context, Bitmap bitmap) {
		super(context);
		this.source = bitmap;
	}

	@Override
	protected boolean nextFrame() {
		if (source == null) {
			reportError("single gift without picture");
			return false;
		}
		if (bitmap == null) {
			bitmap = fit(source, Math.min(areaWidth(), areaHeight()) / 3);
		}
		frame++;
		// The call that reaches frame 75 returns false; that frame is still drawn, fully
		// transparent.
		return frame < RISE_FRAMES + SETTLE_FRAMES + HOLD_FRAMES + FADE_FRAMES;
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		float centerX = areaWidth() / 2f;
		float centerY = areaHeight() / 2f;
		float y;
		float scale;
		int alpha = 255;
		if (frame < RISE_FRAMES) {
			float t = (float) frame / RISE_FRAMES;
			y = areaHeight() + bitmap.getHeight() - t * (areaHeight() + bitmap.getHeight() - centerY);
			// Grows from half size to 1.3 while rising, then settles from 1.3 back to 1.
			scale = 0.5f + 0.8f * t;
		} else if (frame < RISE_FRAMES + SETTLE_FRAMES) {
			float t = (float) (frame - RISE_FRAMES) / SETTLE_FRAMES;
			y = centerY;
			scale = 1.3f - 0.3f * t;
		} else {
			y = centerY;
			scale = 1f;
			int fading = frame - RISE_FRAMES - SETTLE_FRAMES - HOLD_FRAMES;
			if (fading > 0) {
				// For example, frame 65 is 10 frames into the fade: 255 - 127 = 128.
				alpha = Math.max(0, 255 - 255 * fading / FADE_FRAMES);
			}
		}
		matrix.setScale(scale, scale);
		// Translating after scaling keeps the scaled picture centred on (centerX, y).
		matrix.postTranslate(centerX - scale * bitmap.getWidth() / 2f, y - scale * bitmap.getHeight() / 2f);
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, matrix, paint);
	}
}

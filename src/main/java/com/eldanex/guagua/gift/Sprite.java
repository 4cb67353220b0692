/*
 * One bitmap drawn at a fixed center point with a scale and alpha driven by time. start records
 * the start time, delay and index; draw then works out how far the sprite is into its pulse and
 * scales and fades it, while a paused view makes it fade at its current scale.
 */
package com.eldanex.guagua.gift;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

final class Sprite {
	private Bitmap bitmap;
	private long delay;
	private Paint paint;
	private PointF position;
	private long startTime;
	private int index;
	private ColorMatrix colorMatrix;
	boolean fadeOut;
	float scale;
	float alpha;

	final ShapeAnimView view;

	public Sprite(ShapeAnimView view, Bitmap initialBitmap) {
		this.view = view;
		paint = new Paint();
		alpha = 1;
		fadeOut = false;
		// Scale 0 keeps the sprite invisible until its delay has passed.
		scale = 0;
		bitmap = initialBitmap;
	}

	public final void resetColor() {
		colorMatrix = new ColorMatrix();
		colorMatrix.reset();
	}

	public final void start(long delay, int i) {
		this.delay = delay;
		index = i;
		startTime = System.currentTimeMillis();
	}

	public final void draw(Canvas canvas) {
		if (view.paused) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			if (colorMatrix != null) {
				colorMatrix.setScale(1, 1, 1, alpha);
			}
			// Each paused frame lowers alpha by 0.05 until it is at or below 0.
			alpha = alpha <= 0 ? 0.0f : alpha - 0.05f;
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			matrix.postTranslate(position.x - scale * bitmap.getWidth() / 2.0f, position.y - scale
					* bitmap.getHeight() / 2.0f);
			canvas.drawBitmap(bitmap, matrix, paint);
			return;
		}
		if (bitmap == null) {
			return;
		}
		long time = System.currentTimeMillis();
		time = time - startTime - delay;
		if (time >= 0) {
			// grows to 1.5x, shrinks back to 1x; later sprites pulse faster
			float v = (float) time / ((400L - index * index < 20 ? 20 : 400L - index * index) / 2);
			// The half-period is (400 − index²) / 2 ms, with a floor of 20 applied before halving;
			// index 10 gives 150, so at 200 ms v is about 1.33. Up to v 0.5 the scale is 1 + v, up
			// to 1 it holds 1.5, below 1.5 it is 2.5 − v, and after that it is 1, so v 1.33 gives
			// about 1.17.
			scale = v > 1.0f ? v - 1.0f < 0.5f ? 2.5f - v : 1 : v > 0.5f ? 1.5f : 1.0f + v;
			// Fading starts only after the peak, and only with fadeOut set and resetColor called;
			// the matrix takes alpha before it is lowered, so the filter trails by one step.
			if (colorMatrix != null && v > 1 && fadeOut) {
				colorMatrix.setScale(1, 1, 1, alpha);
				alpha = alpha <= 0 ? 0.0f : (float) (alpha - 0.05);
			}
		}
		paint.setAntiAlias(true);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Translating by half the scaled size keeps the bitmap centered on position.
		matrix.postTranslate(position.x - 0.5f * scale * bitmap.getWidth(), position.y - 0.5f * scale
				* bitmap.getHeight());
		if (colorMatrix != null) {
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		}
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	public final void setInitialPosition(PointF position) {
		// Copies the point, so later changes to the caller's PointF do not move the sprite.
		this.position = new PointF(position.x, position.y);
	}
}

/*
 * A bitmap that starts just above the top edge at a random x and falls on each update. Its
 * downward speed is random, and its sideways drift is re-picked every eleven updates and reversed
 * at the side edges. It is drawn with a random fixed scale and alpha. A caller runs update then
 * draw each frame and polls isFinished, which turns true once the sprite has dropped below
 * screenHeight.
 */
package com.eldanex.anim.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Random;

public final class FallingSprite {

	protected int screenWidth;

	protected int screenHeight;

	private Paint paint = new Paint();

	private Bitmap bitmap;

	/**
	 * Static, so every constructor call overwrites the values shared by all instances.
	 */
	private static int bitmapWidth;

	private static int bitmapHeight;

	private Point position;

	private Point velocity;

	protected Random random;

	private int maxDrift = 20;

	private boolean finished = false;

	private Matrix matrix;

	private int alpha = 0;

	private float scale = 1;

	private float drawX = 0;
	private float drawY = 0;

	private int frameCount = 0;

	public FallingSprite(int screenWidth, int screenHeight, Bitmap bitmap) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		random = new Random();
		position = new Point();
		velocity = new Point();
		matrix = new Matrix();

		this.bitmap = bitmap;

		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		// nextInt needs a positive bound, so the screen must be wider than the bitmap.
		position.x = random.nextInt(this.screenWidth - bitmapWidth);
		position.y = -bitmapHeight;

		velocity.x = random.nextInt(maxDrift);
		// Vertical speed is 10 to 19 pixels per update; the initial drift is 0 to 19.
		velocity.y = random.nextInt(maxDrift - 10) + 10;

		// Gives 30 to 40 over 40, that is a scale of 0.75 to 1.0.
		scale = (random.nextInt(41 - 30) + 30) / 40.0f;
		scale = (scale == 0) ? 0.5f : scale;

		matrix = new Matrix();
		// Dividing by scale undoes the postScale in draw: with x 300 and scale 0.75, drawX is 400,
		// and 400 × 0.75 puts the bitmap back at 300.
		drawX = (position.x / scale);
		drawY = (position.y / scale);
		
		alpha = random.nextInt(256 - 100) + 100;
	}

	public final void update() {
		if (position.y > screenHeight) {
			finished = true;
		} else {
			position.x += velocity.x;
			position.y += velocity.y;

			frameCount++;
			// change horizontal velocity
			if (frameCount > 10) {
				frameCount = 0;
				velocity.x = random.nextInt(maxDrift);
				// The new drift is capped at the vertical speed, then given a random sign.
				velocity.x = (velocity.x > velocity.y) ? velocity.y : velocity.x;
				velocity.x = random.nextBoolean() ? -velocity.x : velocity.x;
			}
			
			drawX = (position.x / scale);
			drawY = (position.y / scale);

			if (position.x < 0) {
				// flip x-velocity
				velocity.x *= -1;

				position.x = 0;
			}

			if (position.x > screenWidth - bitmap.getWidth()) {
				// flip x-velocity
				velocity.x *= -1;

				position.x = screenWidth - bitmap.getWidth();
			}
		}
	}

	public final void draw(Canvas canvas) {
		if (bitmap != null) {
			paint.setAlpha(alpha);
			matrix.setTranslate(drawX, drawY);
			matrix.postScale(scale, scale);
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	public final boolean isFinished() {
		return finished;
	}

}

/*
 * A bitmap that, over duration updates, glides from one of three random start spots to a point
 * centred horizontally on the upper quarter line while swelling and shrinking. It then wobbles its
 * scale while drawing an overlay frame picked by the wobble count, and finally fades out. Callers
 * alternate update and draw, can check hasTransitioned right after the update that ends the glide,
 * and stop once isDone is true.
 */
package com.eldanex.anim.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public final class ZoomingSprite {

	protected int screenWidth;

	protected int screenHeight;

	private Bitmap[] frames;

	private int shakeCount = 0;

	private Bitmap bitmap;

	private int duration = 0;

	private long elapsed = 0;

	private float x = 0;
	private float y = 0;

	private float yStep = 0;
	private float xStep = 0;

	private float scale = 1;
	private float scaleStep = 0;

	private float drawX = 1;
	private float drawY = 1;

	private float bigX = 0;
	private float bigY = 0;
	
	private Paint paint = new Paint();

	private int alpha = 255;

	private int state = 0;
	
	private final int stateGrow = 1;
	private final int stateShake = 2;
	private final int stateFade = 3;
	private final int stateDone = 4;
	
	private boolean transitioned = false;

	public ZoomingSprite(int screenWidth, int screenHeight, int duration, Bitmap bitmap, Bitmap[] bigs) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.duration = duration;

		this.bitmap = bitmap;
		this.frames = bigs;

		Random random = new Random();

		// Choice 0 starts centred at two thirds of the free height. Choices 1 and 2 start at the
		// left or right edge at a random height from a quarter of the screen down. Scale is still
		// 1 here.
		int choice = random.nextInt(3);
		if (choice == 0) {
			x = (screenWidth - bitmap.getWidth() * scale) / 2;
			y = (screenHeight - bitmap.getHeight()) * 2 / 3;
		} else {
			if (choice == 1) {
				x = 0;
			} else {
				x = screenWidth - bitmap.getWidth() * scale;
			}
			
			int padding = screenHeight / 4;
			y = random.nextInt((screenHeight - bitmap.getHeight()) * 2 / 3) + padding;
		}

		float distY = (screenHeight / 4) - y - (bitmap.getHeight() / 2);
		float distX = (screenWidth - bitmap.getWidth() * scale) / 2 - x;
		// These per-update steps bring x and y to the target after duration updates; e.g. width
		// 1080, bitmap 200 and x 0 give xStep = 440 / duration.
		yStep = distY / duration;
		xStep = distX / duration;

		scaleStep = 1.0f / duration;

		drawX = (x / scale);
		drawY = (y / scale);
		
		state = stateGrow;
	}

	public final void update() {
		switch (state) {
			case stateGrow:
				y += yStep;
				x += xStep;
				scale += scaleStep;
				
				// start shrinking once the scale passes 1.5
				if (scale > 1.5) {
					scaleStep *= -1;
				}
				
				// canvas.scale in draw multiplies coordinates by scale, so dividing here keeps the
				// bitmap's top-left at x, y.
				drawX = (x / scale);
				drawY = (y / scale);
				
				elapsed++;

				// Fires after duration + 1 updates; doubling the step keeps its sign.
				if (elapsed > duration) {
					state = stateShake;
					scaleStep *= 2;
					
					bigX = (screenWidth - frames[0].getWidth()) / 2;
					bigY = y - (frames[0].getHeight() - bitmap.getHeight()) / 2;
					
					// signal initial transition to big number
					transitioned = true;
				}
				break;
				
			case stateShake:
				transitioned = false;
				
				scale += scaleStep;
				// Each crossing of 1.2 or 0.8 reverses the step and counts. After five reversals,
				// once scale is within 0.1 of 1, it snaps to 1 and fading begins.
				if (scale > 1.2 && shakeCount < 5) {
					scaleStep *= -1;
					shakeCount++;
				}

				if (scale < 0.8 && shakeCount < 5) {
					scaleStep *= -1;
					shakeCount++;
				}
				
				if (shakeCount > 4 && Math.abs(scale - 1) < 0.1) {
					scale = 1;
					state = stateFade;
				}

				// Shifts y so the scaled bitmap stays centred on its unscaled box.
				float padding = (bitmap.getHeight() - bitmap.getHeight() * scale) / 2;
				x = (screenWidth - bitmap.getWidth() * scale) / 2;

				drawX = (x / scale);
				drawY = ( (padding + y) / scale);
				
				bigX = (screenWidth - frames[0].getWidth()) / 2;
				bigY = y - (frames[0].getHeight() - bitmap.getHeight()) / 2;
				break;
				
			case stateFade:
				x = (screenWidth - bitmap.getWidth()) / 2;
				// Starting from 255 in steps of 20, alpha reaches -5 after 13 updates, which ends
				// the sprite.
				alpha -= 20;
				
				paint.setAlpha(alpha);

				if (alpha <= 0) {
					state = stateDone;
				}
				
				break;
		}
	}

	public final void draw(Canvas canvas) {
		switch (state) {
		case stateGrow:
			canvas.save();
			canvas.scale(scale, scale);
			canvas.drawBitmap(bitmap, drawX, drawY, null);
			canvas.restore();
			break;

		case stateShake:
			canvas.save();
			canvas.scale(scale, scale);
			canvas.drawBitmap(bitmap, drawX, drawY, null);
			canvas.restore();
			
			// shakeCount reaches 5 while still in this state, so frames needs at least six
			// bitmaps.
			canvas.drawBitmap(frames[shakeCount], bigX, bigY, null);
			break;
			
		case stateFade:
			canvas.drawBitmap(bitmap, x, y, paint);
			break;
		}
	}

	public final boolean hasTransitioned() {
		return transitioned;
	}

	public final boolean isDone() {
		return state == stateDone;
	}

}

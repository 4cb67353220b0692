/*
 * Moves a vehicle picture across the view one clock tick at a time. nextFrame loads the picture
 * lazily once, asks the subclass's place for the centre of the current frame and then advances
 * frame. drawFrame paints the bitmap around that centre. x, y and frame are shared with the
 * subclasses, which read frame and write x and y.
 */
package com.eldanex.anim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A vehicle picture moved along a path, one position per frame; the subclasses give the path.
 */
abstract class DriverAnimView extends GuaGuaAnimView {
	final int animId;
	private Bitmap vehicle;
	/**
	 * Set before decoding, so the lookup runs only once even when it yields no bitmap.
	 */
	private boolean loaded;
	int frame;
	float x;
	float y;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	DriverAnimView(Context context, int animId) {
		super(context);
		this.animId = animId;
	}

	/** Frames the whole drive takes. */
	abstract int totalFrames();

	/** Sets x and y, the vehicle's centre, for the current frame. */
	abstract void place(int width, int height, int vehicleWidth, int vehicleHeight);

	@Override
	protected boolean nextFrame() {
		if (!loaded) {
			loaded = true;
			int picture = AnimIds.getPicture(animId);
			if (picture != 0) {
				vehicle = BitmapFactory.decodeResource(getResources(), picture);
			}
			if (vehicle != null) {
				// Scaled so its longer side is at most half the area width; for example, a 600x300
				// picture in a 720-wide area becomes 360x180.
				vehicle = fit(vehicle, areaWidth() / 2);
			}
		}
		if (vehicle == null) {
			reportError("no picture for driver anim " + animId);
			return false;
		}
		place(areaWidth(), areaHeight(), vehicle.getWidth(), vehicle.getHeight());
		// place sees frame 0 first and frame is raised afterwards. With totalFrames 100, place
		// runs for frames 0 to 100 and the 101st call ends the animation.
		frame++;
		return frame <= totalFrames();
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		// frame > 0 skips drawing until place has set x and y at least once.
		if (vehicle != null && frame > 0) {
			canvas.drawBitmap(vehicle, x - vehicle.getWidth() / 2f, y - vehicle.getHeight() / 2f, paint);
		}
	}
}

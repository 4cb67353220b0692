/*
 * Moves the vehicle right to left along a line two thirds of the way down the view, in three
 * stages chosen by frame. It eases out on arrival, stops still at mid width and eases in on
 * departure, shaking by one pixel while it moves.
 */
package com.eldanex.anim.widget;

import android.content.Context;

/**
 * A ground vehicle (crane, car, tricycle): it drives in from the right along the lower third of
 * the screen, stops in the middle for a moment and drives off to the left.
 */
public class LandDriverView extends DriverAnimView {
	static final int IN_FRAMES = 40;
	static final int STOP_FRAMES = 30;
	static final int OUT_FRAMES = 40;

	public LandDriverView(Context context, int animId) {
		super(context, animId);
	}

	@Override
	int totalFrames() {
		// 110 frames in all.
		return IN_FRAMES + STOP_FRAMES + OUT_FRAMES;
	}

	@Override
	void place(int width, int height, int vehicleWidth, int vehicleHeight) {
		float startX = width + vehicleWidth;
		float midX = width / 2f;
		float endX = -vehicleWidth;
		y = height * 2f / 3f;
		if (frame < IN_FRAMES) {
			float t = (float) frame / IN_FRAMES;
			// slows down towards the middle
			x = startX + (1 - (1 - t) * (1 - t)) * (midX - startX);
			// Alternates every two frames: frames 0 and 1 sit one pixel lower, frames 2 and 3 one
			// pixel higher.
			y += (frame % 4 < 2) ? 1 : -1;
		} else if (frame < IN_FRAMES + STOP_FRAMES) {
			x = midX;
		} else {
			float t = (float) (frame - IN_FRAMES - STOP_FRAMES) / OUT_FRAMES;
			// t*t starts slow and speeds up; at frame 110, t is 1 and x reaches -vehicleWidth,
			// past the left edge.
			x = midX + t * t * (endX - midX);
			y += (frame % 4 < 2) ? 1 : -1;
		}
	}
}

/*
 * Places the vehicle on a three-stage path chosen by the inherited frame counter. First it moves
 * in a straight line from below the lower-left corner to mid width, a third of the way down. Then
 * it bobs vertically there. Finally it moves in a straight line off past the upper-right corner.
 */
package com.eldanex.anim.widget;

import android.content.Context;

/**
 * A flying vehicle (broom, ufo, rocket): it comes in from the lower left, hovers bobbing in the
 * middle of the screen and leaves to the upper right.
 */
public class FlyDriverView extends DriverAnimView {
	static final int IN_FRAMES = 40;
	static final int HOVER_FRAMES = 30;
	static final int OUT_FRAMES = 30;

	public FlyDriverView(Context context, int animId) {
		super(context, animId);
	}

	@Override
	int totalFrames() {
		// 100 frames in all.
		return IN_FRAMES + HOVER_FRAMES + OUT_FRAMES;
	}

	@Override
	void place(int width, int height, int vehicleWidth, int vehicleHeight) {
		float startX = -vehicleWidth;
		float startY = height + vehicleHeight;
		float midX = width / 2f;
		float midY = height / 3f;
		if (frame < IN_FRAMES) {
			float t = (float) frame / IN_FRAMES;
			x = startX + t * (midX - startX);
			y = startY + t * (midY - startY);
		} else if (frame < IN_FRAMES + HOVER_FRAMES) {
			x = midX;
			// The sine has a 15-frame period, so the 30 hover frames make two full bobs of
			// vehicleHeight/8 up and down.
			y = midY + (float) Math.sin((frame - IN_FRAMES) * Math.PI / 7.5) * vehicleHeight / 8f;
		} else {
			// At frame 100, the last place call, t is 1 and the vehicle sits fully off screen at
			// (width + vehicleWidth, -vehicleHeight).
			float t = (float) (frame - IN_FRAMES - HOVER_FRAMES) / OUT_FRAMES;
			x = midX + t * (width + vehicleWidth - midX);
			y = midY - t * (midY + vehicleHeight);
		}
	}
}

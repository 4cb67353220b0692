/*
 * The object is both the frame listener and the Runnable it posts, so every swap reuses the same
 * instance.
 */
package com.eldanex.guagua.ui.personal;

import android.view.View;

import com.eldanex.lib.gif.GifFrameListener;

/**
 * Makes the border lights blink: every 15 frames the lit half and the dark half swap. The views
 * change on the page's handler.
 */
final class GifAnimationCallback implements GifFrameListener, Runnable {
	final SweepStakeActivity activity;
	private int frames;

	GifAnimationCallback(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFrame() {
		// Only every 15th frame posts; with no handler that swap is skipped, but the count goes
		// on.
		if (++frames % 15 == 0 && activity.handler != null) {
			activity.handler.post(this);
		}
	}

	@Override
	public void run() {
		// Toggles between 0 and 1.
		activity.lightStartIndex = 1 - activity.lightStartIndex;
		for (int i = 0; i < activity.lightViews.length; i++) {
			if (activity.lightViews[i] != null) {
				// With lightStartIndex 1 the odd slots show: i = 3 gives 3 & 1 = 1, which is
				// visible, and i = 2 gives 0, which is hidden.
				activity.lightViews[i].setVisibility((i & 1) == activity.lightStartIndex ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}
}

/*
 * A GifFrameListener that does no drawing itself; each frame is handed to the activity.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.lib.gif.GifFrameListener;

/**
 * Frame task of a running draw: each frame feeds advanceLight, which posts a light step whenever
 * enough frames have added up, slower and slower.
 */
final class AwardAnimationTask implements GifFrameListener {
	final SweepStakeActivity activity;

	AwardAnimationTask(SweepStakeActivity activity) {
		this.activity = activity;
		// Set in the constructor, so the page counts as busy as soon as the task exists, before it
		// is registered for frames.
		activity.animating = true;
	}

	@Override
	public void onFrame() {
		SweepStakeActivity.advanceLight(activity);
	}
}

/*
 * Runs once, after LightStepRunnable has stopped the lights on the award slot.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.widget.SweepstakeDialog;
import com.eldanex.lib.gif.GifManager;

/**
 * Ends a draw: the lights' frame task is removed, the completed sound plays, the award slot keeps
 * its highlight, the egg count is refreshed and the award dialog shows. The page is idle again.
 */
final class AwardResultRunnable implements Runnable {
	final SweepStakeActivity activity;

	AwardResultRunnable(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The task may already be gone; clearing it lets the next draw register a new one.
		if (activity.awardAnimation != null) {
			GifManager.getInstance().unregister(activity.awardAnimation);
			activity.awardAnimation = null;
		}
		SweepStakeActivity.stopAnimating(activity);
		// Back to 1, the value LightStepRunnable counts up from, so the next draw again needs a
		// full lap before it can stop.
		activity.stepCounter = 1;
		activity.soundPool.play(activity.completedSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
		activity.refreshRedDiamondState();
		SweepStakeActivity.markIdle(activity);
		// A dialog cannot attach to an activity that is finishing, so it is skipped then.
		if (!activity.isFinishing()) {
			new SweepstakeDialog(activity, activity.selectedAwardIndex).show();
		}
	}
}

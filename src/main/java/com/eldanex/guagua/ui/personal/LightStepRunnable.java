/*
 * SweepStakeActivity posts this once per light step; stopping is decided here, after each move.
 */
package com.eldanex.guagua.ui.personal;

import android.view.View;

/**
 * Moves the highlight one slot on, with the jump sound. Once the result is known and the lights
 * have gone round at least once, it stops on the award slot and the result is shown.
 */
final class LightStepRunnable implements Runnable {
	final SweepStakeActivity activity;

	LightStepRunnable(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Steps posted after the stop are ignored, so the highlight stays on the award slot.
		if (activity.awardStopped) {
			return;
		}
		View[] slots = activity.awardSelectedViews;
		slots[activity.highlightIndex].setVisibility(View.GONE);
		// The index wraps round: with 8 slots, slot 7 moves to 0.
		activity.highlightIndex = (activity.highlightIndex + 1) % slots.length;
		slots[activity.highlightIndex].setVisibility(View.VISIBLE);
		activity.stepCounter++;
		activity.soundPool.play(activity.jumpSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
		// -1 means the result is not known yet. stepCounter starts at 1, so with 8 slots it first
		// exceeds 8 on the eighth step, which guarantees a full lap before stopping.
		if (activity.selectedAwardIndex != -1 && activity.stepCounter > slots.length
				&& activity.highlightIndex == activity.selectedAwardIndex) {
			SweepStakeActivity.markAwardStopped(activity);
			// The countdown is stopped so it can't act on a draw that has already ended.
			if (activity.countdownTimer != null) {
				activity.countdownTimer.cancel();
				activity.countdownTimer = null;
			}
			SweepStakeActivity.postAwardResult(activity);
		}
	}
}

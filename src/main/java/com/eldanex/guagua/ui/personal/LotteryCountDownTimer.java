/*
 * Acts as a deadline for the lottery lights, started when a draw result arrives.
 */
package com.eldanex.guagua.ui.personal;

import android.os.CountDownTimer;

/**
 * Runs for timerMillis once a draw result is in. If the lights have not stopped on the award by
 * then, they are stopped there and the result is shown.
 */
final class LotteryCountDownTimer extends CountDownTimer {
	final SweepStakeActivity activity;

	LotteryCountDownTimer(SweepStakeActivity activity) {
		// timerMillis is read once here, so changing it later does not affect a timer already
		// made; the one-second tick does nothing.
		super(activity.timerMillis, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// The reference is cleared first so the page no longer holds a finished timer.
		activity.countdownTimer = null;
		// Returns when the lights already stopped on their own, or when a failed draw set the
		// index to -1.
		if (activity.awardStopped || activity.selectedAwardIndex == -1) {
			return;
		}
		SweepStakeActivity.markAwardStopped(activity);
		// The slot lit now is hidden before the award's slot is lit, so only one stays visible;
		// with the light on 3 and award 5, view 3 goes and view 5 shows.
		activity.awardSelectedViews[activity.highlightIndex].setVisibility(android.view.View.GONE);
		activity.highlightIndex = activity.selectedAwardIndex;
		activity.awardSelectedViews[activity.highlightIndex].setVisibility(android.view.View.VISIBLE);
		SweepStakeActivity.postAwardResult(activity);
	}
}

/*
 * Feeds the draw result to the lottery page and ties it to LotteryCountDownTimer, which ends the
 * light run.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.model.GuaguaAward;
import com.eldanex.modules.util.ToastUtils;

/**
 * Receives the draw result: the award index becomes the slot the lights stop on, and the egg count
 * is taken over. A failed draw stops the lights at once.
 */
final class SweepStakeAwardListener extends PersonalCallBackStub {
	final SweepStakeActivity activity;

	SweepStakeAwardListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSweepStakeResultFinish(GuaguaAward guaguaAward) {
		// The index must fit awardSelectedViews; with eight views only 0 to 7 pass, and 8 or a
		// null award takes the failure path with a null message, so no toast appears.
		if (guaguaAward == null || guaguaAward.award < 0 || guaguaAward.award >= activity.awardSelectedViews.length) {
			onSweepStakeResultFail(-1, null);
			return;
		}
		// A negative egg count keeps the old count.
		if (activity.guaguaInfo != null && guaguaAward.egg >= 0) {
			activity.guaguaInfo.egg = guaguaAward.egg;
		}
		activity.selectedAwardIndex = guaguaAward.award;
		// The lights keep running until they reach the award; the timer ends the run in any case.
		SweepStakeActivity.restartCountdown(activity);
	}

	@Override
	public void onSweepStakeResultFail(int statusCode, String errorMessage) {
		// The page is reset, stopped and idled before the index becomes -1, the value
		// LotteryCountDownTimer checks to skip its finish.
		activity.resetAwards();
		SweepStakeActivity.markAwardStopped(activity);
		SweepStakeActivity.stopAnimating(activity);
		SweepStakeActivity.markIdle(activity);
		activity.selectedAwardIndex = -1;
		// Every highlight view is hidden, since which one is lit is not tracked here.
		for (int i = 0; i < activity.awardSelectedViews.length; i++) {
			activity.awardSelectedViews[i].setVisibility(android.view.View.GONE);
		}
		if (errorMessage != null && errorMessage.length() > 0) {
			ToastUtils.show(activity, errorMessage);
		}
	}
}

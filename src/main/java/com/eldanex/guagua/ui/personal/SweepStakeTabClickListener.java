package com.eldanex.guagua.ui.personal;

import android.view.View;

/**
 * A tab bar of the lottery page: shows the lucky start list or the winning broadcast list.
 */
final class SweepStakeTabClickListener implements View.OnClickListener {
	final SweepStakeActivity activity;
	final boolean lucky;

	SweepStakeTabClickListener(SweepStakeActivity activity, boolean lucky) {
		this.activity = activity;
		this.lucky = lucky;
	}

	@Override
	public void onClick(View v) {
		if (lucky) {
			SweepStakeActivity.showLuckyStartTab(activity);
		} else {
			SweepStakeActivity.showWinningBroadcastTab(activity);
		}
	}
}

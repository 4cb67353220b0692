/*
 * Routes a tap on the winning broadcast tab to showWinningBroadcastTab; the tapped view is
 * ignored.
 */
package com.eldanex.guagua.ui.personal;

import android.view.View;

/**
 * The winning broadcast tab bar of the lottery page: shows the winners' list.
 */
final class WinningBroadcastTabClickListener implements View.OnClickListener {
	final SweepStakeActivity activity;

	WinningBroadcastTabClickListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SweepStakeActivity.showWinningBroadcastTab(activity);
	}
}

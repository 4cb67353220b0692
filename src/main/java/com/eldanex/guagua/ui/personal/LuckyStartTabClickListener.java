/*
 * Routes a tap on the lucky start tab to the page's static showLuckyStartTab; the tapped view is
 * ignored.
 */
package com.eldanex.guagua.ui.personal;

import android.view.View;

/**
 * The lucky start tab bar of the lottery page: shows the lucky start list.
 */
final class LuckyStartTabClickListener implements View.OnClickListener {
	final SweepStakeActivity activity;

	LuckyStartTabClickListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SweepStakeActivity.showLuckyStartTab(activity);
	}
}

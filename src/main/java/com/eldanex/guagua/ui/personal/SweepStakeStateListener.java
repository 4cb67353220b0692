/*
 * Maps the retry callback's flag onto the sweepstake loading view: true shows it and false hides
 * it.
 */
package com.eldanex.guagua.ui.personal;

final class SweepStakeStateListener implements ListRetryHandler {
	final SweepStakeActivity activity;
	
	SweepStakeStateListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void retry(boolean loading) {
		if (loading) {
			activity.loadingView.show();
		} else {
			activity.loadingView.hide();
		}
	}
}

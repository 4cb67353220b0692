package com.eldanex.guagua.ui.personal;

/**
 * Retries the lottery lists when the user taps the retry row.
 */
final class SweepStakeStateListener implements ListRetryHandler {
	final SweepStakeActivity activity;
	
	SweepStakeStateListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void retry(boolean forceRefresh) {
		activity.handleAction();
	}
}

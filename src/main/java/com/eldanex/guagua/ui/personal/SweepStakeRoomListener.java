/*
 * Loads the lottery state into the page and ends the busy state opened on resume.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.model.GuaguaInfo;
import com.eldanex.guagua.util.UiUtils;

/**
 * Takes the lottery state (eggs, red diamond level, rule page, tips) and shows it; the busy dialog
 * opened on resume closes either way.
 */
final class SweepStakeRoomListener extends CommonCallbackStub {
	final SweepStakeActivity activity;

	SweepStakeRoomListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetSweepStakeInit(GuaguaInfo guagua) {
		// Closed before the null check, so a null reply also ends the busy state.
		UiUtils.dismissDialog();
		if (guagua != null) {
			// A null reply keeps the previous guaguaInfo and skips the refresh.
			activity.guaguaInfo = guagua;
			activity.refreshRedDiamondState();
		}
	}

	@Override
	public void onGetSweepStakeInitFail(int statusCode, String errorMessage) {
		UiUtils.dismissDialog();
	}
}

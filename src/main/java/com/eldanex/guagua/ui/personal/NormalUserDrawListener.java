/*
 * Hands the dialog's button press to onStartClick without checking which button it was; it is not
 * final, so RedDiamondUserDrawListener reuses it.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

/**
 * The "draw now" button of the draw confirmation dialog: starts a draw.
 */
class NormalUserDrawListener implements DialogInterface.OnClickListener {
	final SweepStakeActivity activity;

	NormalUserDrawListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onStartClick();
	}
}

/*
 * Adds no behaviour: onClick is inherited and calls onStartClick exactly as NormalUserDrawListener
 * does.
 */
package com.eldanex.guagua.ui.personal;

/**
 * The "draw now" button of a red diamond holder's draw confirmation: starts a draw as for anyone.
 */
final class RedDiamondUserDrawListener extends NormalUserDrawListener {

	RedDiamondUserDrawListener(SweepStakeActivity activity) {
		super(activity);
	}
}

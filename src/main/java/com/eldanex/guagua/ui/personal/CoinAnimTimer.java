/*
 * One timer per reward animation, kept in activity.animTimer while it runs.
 */
package com.eldanex.guagua.ui.personal;

import android.os.CountDownTimer;

/**
 * Counts the coin text of the reward animation up from 0 to the amount within one second.
 */
final class CoinAnimTimer extends CountDownTimer {
	final TheNewMissionActivity activity;
	final int amount;

	CoinAnimTimer(TheNewMissionActivity activity, int amount) {
		// Lasts 1000 ms with a tick every 50 ms, about 20 updates.
		super(1000, 50);
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (activity.animTextView != null) {
			// The elapsed share of the second times the amount: 200 coins with 600 ms left gives
			// 200 * 400 / 1000 = 80, shown as "+80".
			activity.animTextView.setText("+" + (int) (amount * (1000 - millisUntilFinished) / 1000));
		}
	}

	@Override
	public void onFinish() {
		if (activity.animTextView != null) {
			// The last tick can stop short of the full amount, so the exact value is set here.
			activity.animTextView.setText("+" + amount);
		}
		// Cleared so the activity can tell that no timer is running.
		activity.animTimer = null;
	}
}

/*
 * Runnable that swaps RechargeOrderActivity's more button for the amount field, focuses the field
 * and fills in initialCoin with the cursor at the end.
 */
package com.eldanex.guagua.ui.personal;

import android.view.View;

final class RechargeOrderFocusTask implements Runnable {
	final RechargeOrderActivity activity;

	RechargeOrderFocusTask(RechargeOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.rechargeMoreButton.setVisibility(View.GONE);
		activity.rechargeEditText.setVisibility(View.VISIBLE);
		activity.rechargeEditText.requestFocus();
		activity.rechargeEditText.setText(String.valueOf(activity.initialCoin));
		// Selecting at length() puts the caret after the last digit, for example at index 2 after
		// "50".
		activity.rechargeEditText
				.setSelection(activity.rechargeEditText.length());
	}
}

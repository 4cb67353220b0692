/*
 * Reacts to the custom-amount field being shown by clearing other selections and, for a positive
 * value, pricing it at 2000 coins per unit.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.TextStateListener;
import com.eldanex.ydzbyyqp.R;

final class RechargeOrderToggleListener implements TextStateListener {
	final RechargeOrderActivity activity;

	RechargeOrderToggleListener(RechargeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextStateChanged(boolean showText) {
		long selectValue = DisplayUtil.parseLong(activity.rechargeEditText
				.getText().toString());
		// Hiding the text does nothing; showing it clears the selection even when the value is
		// zero or less.
		if (showText) {
			activity.clearSelection();
			if (selectValue > 0) {
				// For example, 5 becomes 10000 coins, shown as "10000个", and 5 is kept as
				// selectedAmount.
				activity.coinAmount = 2000L * selectValue;
				activity.coinNumberText.setText(String.valueOf(activity.coinAmount)
						+ "个");
				activity.selectedAmount = selectValue;
				activity.rechargeEditText.setBackgroundResource(R.drawable.bg_edit_pressed);
			}
		}
	}
}

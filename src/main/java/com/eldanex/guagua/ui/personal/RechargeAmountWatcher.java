/*
 * Watches the recharge amount field. Every edit first clears the chosen preset, and after the edit
 * the typed amount drives the activity's selected amount and coin count.
 */
package com.eldanex.guagua.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldanex.modules.util.DisplayUtil;

final class RechargeAmountWatcher implements TextWatcher {
	final RechargeOrderActivity activity;
	
	private RechargeAmountWatcher(RechargeOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	RechargeAmountWatcher(RechargeOrderActivity activity, byte marker) {
		this(activity);
	}
	
	// 输入变化前去掉已选的状态
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			activity.clearSelection();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			long amount = DisplayUtil.parseLong(s.toString()); // 金额
			if (amount > 0) {
				// Each unit of amount is worth 2000 coins, so typing 5 stores coinAmount 10000 and
				// shows "10000个"; any amount not above zero resets both fields to 0.
				activity.coinAmount = (amount * 2000);
				activity.coinNumberText.setText(activity.coinAmount + "个");
				activity.selectedAmount = amount;
			} else {
				activity.coinNumberText.setText("0个");
				activity.selectedAmount = 0;
				activity.coinAmount = 0;
			}
		}
}

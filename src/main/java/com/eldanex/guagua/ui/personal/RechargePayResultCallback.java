/*
 * Payment outcome handler for RechargeActivityV2. Success and cancel call paymentApi. Success
 * shows a result page chosen by type, and cancel or failure records errMsg as fail_msg and opens
 * the fail page.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.PayCallback;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.ToastUtils;

final class RechargePayResultCallback implements PayCallback {
	final RechargeActivityV2 activity;

	RechargePayResultCallback(
			RechargeActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.paymentApi.getStatusCode();
		// Type "2" reports for payedUserId with 0 coins; type "1" reports the user's own id with
		// coin × 2000, so 6 gives 12000; any other type shows no result.
		if ("2".equals(activity.type))
			UiUtils.showRechargeResult(activity, activity.payedUserId, 0L, true);
		else if ("1".equals(activity.type))
			UiUtils.showRechargeResult(activity, AccountHelper.getGuaguaId(),
					activity.coin * 2000, true);
	}

	@Override
	public final void onCancel(String errMsg) {
		activity.paymentApi.getStatusCode();
		// Cancel also toasts errMsg, which failure does not.
		ToastUtils.show(activity, errMsg);
		activity.getIntent().putExtra("fail_msg", errMsg);
		UiUtils.enterRechargeFailPage(activity);
	}

	@Override
	public final void onFailure(String errMsg) {
		activity.getIntent().putExtra("fail_msg", errMsg);
		UiUtils.enterRechargeFailPage(activity);
	}
}

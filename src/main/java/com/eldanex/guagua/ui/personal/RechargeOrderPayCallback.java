/*
 * Payment outcome handler for RechargeOrderActivity. Success shows a success result for
 * coinAmount; cancel or failure saves errMsg as fail_msg in the activity's intent and opens the
 * fail page.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.PayCallback;
import com.eldanex.guagua.util.UiUtils;

final class RechargeOrderPayCallback implements PayCallback {
	final RechargeOrderActivity activity;

	RechargeOrderPayCallback(RechargeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		UiUtils.showRechargeResult(activity, AccountHelper.getGuaguaId(),
				activity.coinAmount, true);
		// Success and cancel both call payRequester; plain failure does not.
		activity.payRequester.getStatusCode();
	}

	@Override
	public final void onCancel(String errMsg) {
		activity.payRequester.getStatusCode();
		// Written before the fail page is entered, so it is already on the activity's intent.
		activity.getIntent().putExtra("fail_msg", errMsg);
		UiUtils.enterRechargeFailPage(activity);
	}

	@Override
	public final void onFailure(String errMsg) {
		activity.getIntent().putExtra("fail_msg", errMsg);
		UiUtils.enterRechargeFailPage(activity);
	}
}

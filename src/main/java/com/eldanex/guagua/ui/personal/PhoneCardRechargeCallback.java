/*
 * Phone-card recharge results for PhoneCardRechargeActivity. Success calls paymentApi and shows a
 * success result for the user's id and coinAmount. Failure is sorted by state and message, and
 * every failure path hides the loading view.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;

final class PhoneCardRechargeCallback extends PersonalCallBackStub {
	final PhoneCardRechargeActivity activity;

	PhoneCardRechargeCallback(PhoneCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPhoneCardRechargeFail(int state, String errMsg) {
		Logger.debug("PhoneCardRechargeActivity", "onPhoneCardRechargeFail:: state:: " + state
				+ " ;errMsg:: " + errMsg);
		// State 305 is tested before the message and the ranges, so it shows a failed result page
		// instead of the fail page that 300–399 would give.
		if (state == 305) {
			UiUtils.showRechargeResult(activity, AccountHelper.getGuaguaId(), activity.coinAmount, false);
		} else if (errMsg.contains("网络设置")) {
			UiUtils.enterRechargeFailPage(activity);
		} else if (state > 199 && state < 300 || state > 399 && state < 501) {
			// States 200–299 and 400–500 only toast errMsg; other unmatched states just hide
			// loading.
			ToastUtils.show(activity.getApplicationContext(), errMsg);
		} else if (state > 299 && state < 400) {
			UiUtils.enterRechargeFailPage(activity);
			// Only this branch passes the failure on to the superclass.
			super.onPhoneCardRechargeFail(state, errMsg);
		}
		activity.hideLoading();
	}

	@Override
	public final void onPhoneCardRechargeSuccess(String response) {
		Logger.debug("PhoneCardRechargeActivity", "onPhoneCardRechargeSuccess:: " + response);
		activity.paymentApi.getStatusCode();
		activity.hideLoading();
		UiUtils.showRechargeResult(activity, AccountHelper.getGuaguaId(), activity.coinAmount, true);
	}
}

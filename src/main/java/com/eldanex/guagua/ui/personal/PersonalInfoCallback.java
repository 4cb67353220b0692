/*
 * Request results for PersonalInfoActivity. An exchange success sets busy and asks coinRequest
 * again. The next coin result re-enables the exchange button, parses the coins and, only while
 * busy, shows the exchange-success toast and clears busy. Failures toast errMsg.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;

final class PersonalInfoCallback extends PersonalCallBackStub {
	final PersonalInfoActivity activity;

	PersonalInfoCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUserInfoFinish(String response) {
		activity.updateUserInfo(response);
	}

	@Override
	public final void onMyMoneyFinish(String response) {
		activity.exchangeButton.setEnabled(true);
		activity.parseCoinInfo(response);
		activity.hideLoading();
		if (activity.busy) {
			// Shows pendingCount times 0.7 as a float; for example, 10 beans gives 7.0 coins in
			// the message.
			activity.showToast("成功兑换" + activity.pendingCount * 0.7f + "呱呱币");
			activity.busy = false;
		}
	}

	@Override
	public final void onMyMoneyFail(int state, String errMsg) {
		activity.showToast(errMsg);
		activity.hideLoading();
	}

	@Override
	public final void onExchangeGoldFail(int state, String errMsg) {
		activity.hideLoading();
		activity.showToast(errMsg);
	}

	@Override
	public final void onExchangeGoldFinish(String response) {
		activity.coinRequest.getStatusCode();
		activity.busy = true;
	}

	@Override
	public final void onUserInfoFail(int state, String errMsg) {
		activity.showToast(errMsg);
	}
}

package com.eldanex.guagua.ui.personal;

final class PhoneCardRechargeTask implements Runnable {
	final PhoneCardRechargeActivity activity;

	PhoneCardRechargeTask(PhoneCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Forwards to the activity's static recharge method.
		PhoneCardRechargeActivity.doRecharge(activity);
	}
}

package com.eldanex.guagua.ui.personal;

final class PhoneCardRechargeTask implements Runnable {
	final PhoneCardRechargeActivity activity;

	PhoneCardRechargeTask(PhoneCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Forwards to the activity's static method that makes the inputs focusable again.
		PhoneCardRechargeActivity.restoreInputFocusable(activity);
	}
}

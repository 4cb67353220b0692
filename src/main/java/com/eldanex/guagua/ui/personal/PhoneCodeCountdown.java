/*
 * Runs once a second, disabling the verify-code button and showing the seconds left, starting at
 * 59. It stops when the count reaches zero or the fragment's canResend flag is false, then
 * re-enables the button.
 */
package com.eldanex.guagua.ui.personal;

final class PhoneCodeCountdown implements Runnable {
	final RegisterPhoneFragment fragment;
	int seconds;

	PhoneCodeCountdown(RegisterPhoneFragment fragment) {
		this.fragment = fragment;
		seconds = 60;
	}

	@Override
	public void run() {
		fragment.timeCountButton.setEnabled(false);
		fragment.timeCountButton.setText( "获取验证码(" + --seconds + ")");

		if(seconds > 0 && fragment.canResend.get()) {
			fragment.handler.postDelayed(this, 1000);
		} else {
			fragment.timeCountButton.setEnabled(true);
			fragment.timeCountButton.setText("获取验证码");
		}
	}
}

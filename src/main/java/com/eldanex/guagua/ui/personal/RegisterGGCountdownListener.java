/*
 * Connects countdown events to the GG register fragment: finishing asks for a new verify code, and
 * cancelling stops the fragment's timer when it exists.
 */
package com.eldanex.guagua.ui.personal;

final class RegisterGGCountdownListener implements CountdownListener {
	final RegisterGGFragment fragment;
	
	RegisterGGCountdownListener(RegisterGGFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCountdownFinished() {
		fragment.requestVerifyCode();
	}

	@Override
	public void onCountdownCancelled() {
		if (fragment.countDownTimer != null) {
			fragment.countDownTimer.cancel();
		}
	}
}

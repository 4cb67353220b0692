/*
 * Sixty-second timer ticking every second that writes the remaining seconds to the fragment's
 * countdown text and asks for a new verify code when it ends.
 */
package com.eldanex.guagua.ui.personal;

import android.os.CountDownTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

final class VerifyCountDownTimer extends CountDownTimer {
	final RegisterGGFragment fragment;
	
	VerifyCountDownTimer(RegisterGGFragment fragment) {
		super(1 * 60 * 1000, 1000);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.requestVerifyCode();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		DateFormat df = new SimpleDateFormat("ss");
		// The "ss" pattern yields only the seconds field, so 42000 ms shows "42".
		String time = df.format(millisUntilFinished);
		fragment.countDownText.setText(time + " 秒");
	}
}

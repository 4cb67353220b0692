/*
 * Drives the verification dialog's 60 s countdown text, ticking once a second, and reloads the
 * code image when the countdown runs out.
 */
package com.eldanex.guagua.widget;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;

final class CountDownTextTimer extends CountDownTimer {
	final VerificationCodeDialog dialog;

	CountDownTextTimer(VerificationCodeDialog codeDialog) {
		super(60 * 1000, 1000);
		dialog = codeDialog;
	}

	@Override
	public final void onFinish() {
		dialog.loadVerificationCode();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// The "ss" pattern prints the seconds field of the remaining millis, zero-padded, so 5000
		// gives "05".
		SimpleDateFormat dateFormat = new SimpleDateFormat("ss");
		String text = dateFormat.format(millisUntilFinished);
		dialog.countDownText.setText(text + " 秒");
	}
}

/*
 * Event-bus callback for the verification dialog's phone-code request. On failure it shows the
 * message and fetches a fresh code image; on finish it closes the dialog.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.modules.util.ToastUtils;

final class PhoneVerifyListener  extends PersonalCallBackStub {
	final VerificationCodeDialog dialog;

	PhoneVerifyListener(VerificationCodeDialog codeDialog) {
		super();
		dialog = codeDialog;
	}

	@Override
	public final void onGetPhoneVerfiFail(int status, String msg) {
		ToastUtils.show(dialog.context, msg);
		dialog.loadVerificationCode();
	}

	@Override
	public final void onGetPhoneVerficodeFinish(String msg) {
		dialog.dismiss();
	}
}

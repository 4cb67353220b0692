/*
 * Click handler for the register-success dialog. Its onClick body is empty, so pressing the button
 * runs no app code; the activity is only held in a final field.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

/************************************************************************************************************
 * @Description :注册成功窗口监听
 * 
 ************************************************************************************************************/
final class RegisterSuccessDialogListener implements
		DialogInterface.OnClickListener {
	final RegisterSuccessActivity activity;

	RegisterSuccessDialogListener(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

/*
 * Cancel-button handler for the login dialog. It sets the activity's loginPending flag to true,
 * then cancels UserRequest work tagged with the activity's toString().
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

import com.eldanex.guagua.request.UserRequest;

final class LoginCancelListener implements DialogInterface.OnClickListener {
	
	LoginCancelListener(GuaGuaLoginActivity GuaGuaLoginActivity) {
		super();
		activity = GuaGuaLoginActivity;
	}
	
	GuaGuaLoginActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.loginPending = true;
		UserRequest.cancelByTag(activity.toString());
	}
}

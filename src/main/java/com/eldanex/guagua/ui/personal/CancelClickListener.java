/*
 * Dialog button handler that cancels the UserRequest2 requests tagged with the simple class name
 * of the ModifyPersonInfoActivity it holds.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

import com.eldanex.guagua.request.UserRequest2;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final ModifyPersonInfoActivity activity;
	
	CancelClickListener(ModifyPersonInfoActivity paramModifyPersonInfoActivity){
		activity = paramModifyPersonInfoActivity;
	}
	
	@Override
	public final void onClick(DialogInterface arg1, int arg2) {
		// Only requests issued under that exact tag are cancelled, and the button index is never
		// checked.
		UserRequest2.cancelByTag(activity.getClass().getSimpleName());
	}
}

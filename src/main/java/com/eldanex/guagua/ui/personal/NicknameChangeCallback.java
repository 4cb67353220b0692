/*
 * Result callback for a nickname edit in ModifyPersonInfoActivity. Both outcomes first close the
 * activity's loadingDialog2. Failure shows the server message, and success returns the nickname to
 * the caller and finishes.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

final class NicknameChangeCallback extends PersonalCallBackStub {
	final ModifyPersonInfoActivity activity;
	
	NicknameChangeCallback(ModifyPersonInfoActivity paramModifyPersonInfoActivity){
		activity = paramModifyPersonInfoActivity;
	}
	
	@Override
	public void onUserInfoEditFail(int errorcode, String errMsg) {
		ModifyPersonInfoActivity.dismissDialog(activity.loadingDialog2);
		ToastUtils.show(activity, errMsg);
	}

	@Override
	public void onUserInfoEditFinish(final String successMsg) {
		ModifyPersonInfoActivity.dismissDialog(activity.loadingDialog2);
		activity.showToast(R.string.text_modify_success);
		Intent intent = new Intent();
		// The value is read from nicknameEdit at success time, not from the request, so the caller
		// gets the current field text with surrounding spaces trimmed.
		intent.putExtra("nickname", activity.nicknameEdit.getText().toString().trim());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

/*
 * Registered on the bus by LoginActivity; both replies first close the waiting dialog.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.util.UiUtils;

/**
 * Reply of the third-party account binding: the signed-in account is kept and the guide closes,
 * going on into the room a guest came from; a failure only closes the waiting dialog with the
 * server's message.
 */
final class BusEventListener extends PersonalCallBackStub {
	final LoginActivity activity;

	BusEventListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onThirdLoginFinish(LoginCredentials credentials) {
		LoginActivity.dismissDialog(activity.loadingDialog);
		// The account is saved before finish, so the next screen already sees it.
		activity.saveLoginInfo(credentials, true);
		LoginActivity.showLoginSuccessToast(activity);
		activity.finish();
		// roomInfo is null unless the guide was opened from a room, and then nothing further
		// opens.
		if (activity.roomInfo != null) {
			// The type is passed on as text, and the last argument is a fixed label string for
			// this path into the room.
			UiUtils.enterRoom(activity, String.valueOf(activity.roomInfo.type), activity.roomInfo.title,
					activity.roomInfo.url, activity.anchorId, "游客进入房间重新登录");
		}
	}

	@Override
	public void onThirdLoginFail(int statusCode, String errorMessage) {
		LoginActivity.dismissDialog(activity.loadingDialog);
		// The server's message is shown as it came.
		LoginActivity.showToast(activity, errorMessage);
	}
}

/*
 * Registers itself with the event bus callbacks before asking for the login period of the given
 * value, so it is already listening when any answer comes back. Whichever of the four outcome
 * callbacks arrives then unregisters it and sets loginDone. A finished login stores the
 * credentials through AccountHelper, and a failed login-period request clears the account.
 */
package com.eldanex.guagua;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.event.EventBus;

/**
 * 账号登录回调
 *
 */
final class LoginCallback extends PersonalCallBackStub {

	/** 登录回调完成标记*/
	private boolean loginDone = false;

	private UserRequest loginRequest = new UserRequest(this.toString());

	LoginCallback(String meck) {
		EventBus.getInstance().getCallbacks().register(this);

		loginRequest.requestLoginPeriod(meck);
	}

	@Override
	public final void onLoginFinish(final LoginCredentials credentials) {
		// The password is left as it is: the login page puts the typed one on these same credentials.
		AccountHelper.setLogin(credentials);

		EventBus.getInstance().getCallbacks().unregister(this);
		loginDone = true;
	}

	@Override
	public final void onLoginFail(int nRspCode, String m_sErrMsg) {

		EventBus.getInstance().getCallbacks().unregister(this);
		loginDone = true;
	}

	/** 获取登录周期返回码  */
	@Override
	public final void onLoginPeriodFinish(boolean bLoginFailed) {
		// The base stub sees the result first; unlike onLoginPeriodFail, no account is cleared
		// here, even when bLoginFailed is true.
		super.onLoginPeriodFinish(bLoginFailed);

		loginDone = true;
		EventBus.getInstance().getCallbacks().unregister(this);
	}

	/** 获取登录周期错误返回码  */
	@Override
	public final void onLoginPeriodFail(int nRspCode, String m_sErrMsg) {
		super.onLoginPeriodFail(nRspCode, m_sErrMsg);

		/* 直接强制退出 */
		AccountHelper.clearAccount();

		loginDone = true;

		EventBus.getInstance().getCallbacks().unregister(this);
	}

}

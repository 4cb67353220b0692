/*
 * Login callback bound to one notice fragment: when login finishes with credentials, it calls the
 * fragment's sendRequest so the fragment's request is sent once login has completed.
 */
package com.eldanex.guagua.ui.notice;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.model.LoginCredentials;

/**
 * 
 * 登录回调
 */
final class NoticeFragmentLoginListener extends PersonalCallBackStub {
	final NoticeFragment fragment;

	NoticeFragmentLoginListener(NoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginFinish(LoginCredentials logincredentials) {
		this.fragment.sendRequest();
	}

	@Override
	public void onLoginFail(int code, String message) {

	}
}

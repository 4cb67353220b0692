/*
 * Logs in with an account id and password. onCreate restores the last saved credentials from
 * AccountHelper and enables the login button only when both restored fields are filled. It wires
 * text watchers, an editor action on the password field and a LoginCallback. click validates the
 * input and calls doLogin, which shows a non-cancelable progress dialog and sends the login
 * through UserRequest. saveLoginInfo stores the returned credentials together with the typed
 * password, broadcasts success and asks the application to restore the login. onDestroy sets
 * GlobalConfig.guaguaLoginClosed and removes the callback.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

/**
 * 呱呱登录
 */
public class GuaGuaLoginActivity extends PersonBaseActivity {
	/**
	 * 用户和密码输入框
	 */
	GEditText accountInput;
	GEditText passwordInput;

	/**
	 * 登录按钮
	 */
	Button loginButton;

	/**
	 * 等待加载对话框
	 */
	MessageDialog progressDialog;

	/**
	 * 总线回调监听器
	 */
	private LoginCallback loginListener;

	/**
	 * api调用管理器
	 */
	private UserRequest presenter;

	/**
	 * Reset to false each time the button starts a login.
	 */
	boolean loginPending = false;

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_login: // 呱呱登录
			// 合法性验证
			if (validateInput()) {
				loginPending = false;
				doLogin();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_guagua);

		// 标题
		setTitle(R.string.text_login);

		// 登录按钮
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setEnabled(false);

		// 帐号和密码输入框
		accountInput = (GEditText) findViewById(R.id.et_username);
		passwordInput = (GEditText) findViewById(R.id.et_passcode);

		// 从本地获取之前登录信息
		LoginCredentials account = AccountHelper.getAccount();
		if (account != null) {
			// 恢复现场
			accountInput.setText(account.guaguaId);
			passwordInput.setText(account.password);
			// Puts the cursor at the end of the restored account id.
			accountInput.setSelection(account.guaguaId.length());
			// Enabled only when both restored values are non-empty; a saved id with an empty
			// password keeps the button disabled.
			loginButton.setEnabled(!TextUtils.isEmpty(accountInput.getText()) && !TextUtils.isEmpty(passwordInput.getText()));
		} else {
			// 未曾登录保持灰色
			loginButton.setEnabled(false);
		}

		// 监听输入内容改变
		accountInput.addTextChangedListener(new LoginTextWatcher(this));
		passwordInput.addTextChangedListener(new LoginTextWatcher(this));
		// 回车键开始登录
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

		// 注册总线，添加回调监听器
		loginListener = new LoginCallback(this);
		// The listener is removed again in onDestroy.
		addEventListener(loginListener);

		// api调用管理器
		presenter = new UserRequest(toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set on every destroy, after the superclass teardown, whether or not a login succeeded.
		GlobalConfig.guaguaLoginClosed = true;
		// 反注册总线，删除回调监听器
		removeEventListener(loginListener);
	}

	final void doLogin() {
		progressDialog = new DialogBuilder(this).setMessage(getResString(R.string.text_login_ing))
				.setNegativeButton(getResources().getString(R.string.text_cancle), new LoginCancelListener(this)).show();
		// Back and outside taps cannot close the dialog; only its cancel button, through
		// LoginCancelListener, can.
		progressDialog.setCancelable(false);
		// Both values are sent untrimmed.
		presenter.login(accountInput.getText().toString(), passwordInput.getText().toString());
	}

	final boolean validateInput() {
		boolean valid = false;
		// isEmpty does not trim, so an input of only spaces passes validation.
		if (TextUtils.isEmpty(accountInput.getText())) {
			showToast(R.string.text_input_guaguaid);
		} else if (TextUtils.isEmpty(passwordInput.getText())) {
			showToast(R.string.text_input_pwd);
		} else {
			valid = true;
		}
		return valid;
	}

	final void saveLoginInfo(final LoginCredentials data) {
		if (data != null) {
			try {
				// The typed password replaces the one in the response before saving, so the next
				// onCreate can refill both fields.
				data.password = passwordInput.getText().toString();
				AccountHelper.setLogin(data);
				sendBroadcast(new Intent("com.eldanex.action.LOGINSECCESS"));
				((GuaGuaApplication)getApplicationContext()).restoreLogin();
			} catch (Exception e) {
				// Any exception from saving, broadcasting or restoring is logged and swallowed,
				// and the steps after the failing one are skipped.
				Logger.error(e);
			}
		}
	}
}

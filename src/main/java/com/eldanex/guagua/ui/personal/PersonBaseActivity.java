/*
 * Base class for the personal screens. It has helpers to put PersonalCallBackStub listeners on the
 * EventBus callbacks and take them off again; null listeners are ignored. It keeps one loading
 * dialog, shows toasts, reads resource strings and shows or hides views, skipping null views. The
 * left button dismisses the loading dialog before the normal handling.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.widget.LoadingDialog;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;

/**
 * 内屏Activity的基类
 */
public class PersonBaseActivity extends BaseActivity {
	/**
	 * Holds only the most recent dialog from showLoading; hideLoading works on this field alone.
	 */
	LoadingDialog loadingDialog;

	protected static void addEventListener(PersonalCallBackStub eventListener) {
		if (eventListener != null) {
			EventBus.getInstance().getCallbacks().register(eventListener);
		}
	}

	protected static void logDebug(String msg) {
		Logger.debug("tag", msg);
	}

	protected static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected final void showLoading(boolean fullScreen) {
		// Each call builds a new dialog and overwrites the field, so hideLoading can reach only
		// the newest one.
		loadingDialog = new LoadingDialog(this).setFullScreen(fullScreen);
		loadingDialog.show();
	}

	protected final void hideLoading() {
		// Safe to call when nothing was shown: a null or hidden dialog is left alone.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected final void showToast(int resId) {
		ToastUtils.show(this, resId);
	}

	protected final void showToastText(String msg) {
		ToastUtils.show(this, msg);
	}

	protected final String getResString(int resId) {
		return this.getResources().getString(resId);
	}

	/**
	 * Does nothing here; PersonalInfoActivity overrides it to handle its buttons by view id.
	 */
	public void click(View view) {
	}

	protected static void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	protected static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	protected static void removeEventListener(PersonalCallBackStub eventListener) {
		if (eventListener != null) {
			EventBus.getInstance().getCallbacks().unregister(eventListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLeftBtnClick(View view) {
		// The loading dialog is dismissed first so it is not left over the screen when the base
		// class handles the button.
		hideLoading();
		super.onLeftBtnClick(view);
	}
}

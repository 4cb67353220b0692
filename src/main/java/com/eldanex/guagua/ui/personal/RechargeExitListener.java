/*
 * Runs on the dialog's exit button, whichever index it reports, and finishes WebRechargeActivity
 * only after the web view's back history has been cleared.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

/**
 * 对话框点击退出，清理浏览器历史页面.
 */
final class RechargeExitListener implements DialogInterface.OnClickListener {
	RechargeExitListener(WebRechargeActivity webRechargeActivity) {
		super();
		activity = webRechargeActivity;
	}
	WebRechargeActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.webView.clearHistory();
		activity.finish();
	}
}

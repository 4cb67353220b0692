package com.eldanex.guagua.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.modules.d.WebCmdCallback;

/**
 * Default answers to the commands of the app's web pages (see WebCmdHandler): the reload command
 * opens the login screen, the recharge command opens its page in WebViewActivity, close and finish
 * end the screen that shows the page, the others do nothing. Screens that host web pages extend
 * it for the commands they handle themselves.
 */
public class NavigationBridge implements WebCmdCallback {

	protected final Context context;

	public NavigationBridge(Context context) {
		this.context = context;
	}

	private void start(Intent intent) {
		// Started from the application context, the screen needs a task of its own.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onCallback(String callbackId, String data) {
	}

	@Override
	public void onClose() {
		// the page closes the screen that shows it
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	@Override
	public void onFinish() {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	@Override
	public void onOpenLink(String linkParam, String param) {
	}

	@Override
	public void onPayPlugin(String orderId, String money, String signId, String subject) {
	}

	@Override
	public void onRecharge(String url, String activityId) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WebViewActivity.URL_EXTRA, url);
		start(intent);
	}

	@Override
	public void onRechargeWithFlag(String money, String signId) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onRefreshAll() {
	}

	@Override
	public void onReload() {
		start(new Intent(context, LoginActivity.class));
	}

	@Override
	public void onSelectTab(int index) {
	}

	@Override
	public void onSetValue(int id, String value) {
	}

	@Override
	public void onShare(String imgUrl, String title, String content) {
	}
}

/*
 * Turns WebCmdCallback commands into screen changes on the held context. Every launch goes through
 * start, which adds FLAG_ACTIVITY_NEW_TASK unless the context is an Activity. onClose and onFinish
 * both finish the context when it is an Activity and do nothing otherwise. onShare falls back to
 * onReload for a user who is not logged in. Many commands have empty bodies and do nothing unless
 * a subclass overrides them.
 */
package com.eldanex.guagua.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.guagua.ui.personal.RechargeActivityV2;
import com.eldanex.guagua.ui.personal.RedDiamondWithAristocraticPrivilegeActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.d.WebCmdCallback;
import com.eldanex.modules.util.DisplayUtil;

/**
 * Default answers to the commands of the app's web pages (see WebCmdHandler): the reload command
 * opens the login screen, the open-page command opens its page in WebViewActivity (with its flag,
 * in the phone's browser), the room command enters the room it names, the recharge command
 * (onShare) opens recharge, close and finish end the screen that shows the page, the others do
 * nothing. Screens that host web pages extend it for the commands they handle themselves.
 */
public class NavigationBridge implements WebCmdCallback {

	/**
	 * May be an Activity or another Context; start and the finish commands branch on which it is.
	 */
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
	public void onPayPlugin(String roomId, String roomTitle, String roomIcon, String fromTag) {
		// fromTag is not passed on, and the last two arguments are always null.
		UiUtils.enterRoomAndRecord(context, roomId, roomTitle, roomIcon, null, null);
	}

	@Override
	public void onRecharge(String url, String activityId) {
		// Opens url inside the app; activityId is not used.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WebViewActivity.URL_EXTRA, url);
		start(intent);
	}

	@Override
	public void onRechargeWithFlag(String url, String activityId) {
		try {
			// ACTION_VIEW lets any installed app that handles the url open it.
			start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// A url that no app can open opens nothing.
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onRefreshAll() {
	}

	@Override
	public void onReload() {
		// Login opens on every call, with no check of the current sign-in state.
		start(new Intent(context, LoginActivity.class));
	}

	@Override
	public void onSelectTab(int index) {
	}

	@Override
	public void onSetValue(int id, String value) {
	}

	@Override
	public void onShare(String type, String redAmount, String diamondAmount) {
		// a guest signs in first; type 1 recharges (the diamonds the page names preset), any other
		// type opens the red diamond privileges
		if (!AccountHelper.isLoggedIn()) {
			onReload();
		} else if (DisplayUtil.parseInt(type) == 1) {
			int diamonds = DisplayUtil.parseInt(diamondAmount);
			Intent intent = new Intent(context, RechargeActivityV2.class);
			intent.putExtra("type", "1");
			intent.putExtra("goodsId", "");
			// For example, diamonds 500 gives coin 500 and hasMoney true, while 0 or a negative
			// number gives coin 0 and hasMoney false.
			intent.putExtra("coin", Math.max(diamonds, 0));
			intent.putExtra("hasMoney", diamonds > 0);
			intent.putExtra("payedUserId", AccountHelper.getGuaguaId());
			start(intent);
		} else {
			start(new Intent(context, RedDiamondWithAristocraticPrivilegeActivity.class));
		}
	}
}

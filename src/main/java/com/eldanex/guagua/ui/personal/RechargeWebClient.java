/*
 * Web view client for the recharge page. It installs RechargePayHandler as the command handler and
 * syncs login cookies before each page loads. It also flags whether the page address holds the
 * configured pay keyword. When a page finishes or fails, it fills the progress display and
 * dismisses the shared loading dialog.
 */
package com.eldanex.guagua.ui.personal;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.util.CookieUtils;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.d.BaseWebViewClient;

final class RechargeWebClient extends BaseWebViewClient {
	public RechargeWebClient(WebRechargeActivity webRechargeActivity) {
		super();
		activity = webRechargeActivity;
		setWebCmdHandler(new RechargePayHandler(activity, activity));
	}
	WebRechargeActivity activity;
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.webContainer.setProgress(100);
		UiUtils.dismissDialog();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		CookieUtils.syncLoginCookies(activity, url);
		WebRechargeActivity.logDebug("onPageStarted url==" + url);
		// isPayUrl is recomputed on every page start, so it follows the latest page; a null url
		// counts as not a payment page.
		if (url != null && url.contains(GlobalConfig.payPageKeyword)) {
			activity.isPayUrl = true;
		} else {
			activity.isPayUrl = false;
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Once set, hasError stays true; nothing in this class resets it.
		activity.hasError = true;
		activity.webContainer.setProgress(100);
		UiUtils.dismissDialog();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("WebRechargeActivity", "URL:"+url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}

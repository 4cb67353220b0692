/*
 * Page event handler for OpenPlatFormActivity's web login. Each page start is checked for a login
 * cookie, which is handed to the activity as the login result, or for the configured error URL,
 * which ends the activity. Load errors show a network toast, SSL errors stop loading, and every
 * link is loaded in the same WebView.
 */
package com.eldanex.guagua.ui.personal;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.model.LoginPlatformConfig;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

/** 
 * WebViewClient：主要是辅助 WebView 处理各种通知、请求事件
 * */ 
final class OpenPlatformWebViewClient extends WebViewClient{
	final OpenPlatFormActivity activity;
	
	OpenPlatformWebViewClient(OpenPlatFormActivity paramOpenPlatFormActivity){
		activity = paramOpenPlatFormActivity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * 页面开始加载时检查 Cookie 中是否带有登录令牌，或是否跳到了错误页
	 */
	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon){
		Logger.debug("OpenPlatFormActivity", "onPageStarted, url = " + url);
		super.onPageStarted(view, url, favicon);
		// Without GlobalConfig.authFrame there is no error URL to compare against, so both checks
		// below are skipped.
		LoginPlatformConfig loginPlatformConfig = GlobalConfig.authFrame;
		if (loginPlatformConfig == null) {
			return;
		}
		String COOKIE = OpenPlatFormActivity.getCookie2(url);
		// Any cookie text containing "login.authToken" counts as a login. If returnLoginResult
		// throws, a failure toast replaces the success toast.
		if (!TextUtils.isEmpty(COOKIE) && COOKIE.contains("login.authToken")) {
			try {
				activity.returnLoginResult(COOKIE);
				activity.showToast(R.string.text_loginsuccess_alert);
			} catch (Exception e) {
				activity.showToastText("授权失败");
				e.printStackTrace();
			}
		}else if(url.equals(loginPlatformConfig.getErrorUrl())){
			activity.showToast(R.string.text_auth_faild);
			activity.finish();
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.showToast(R.string.text_network_unavailable);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书校验失败时中止加载
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("OpenPlatFormActivity", "shouldOverrideUrlLoading, url = "	+ url);
		activity.webView.loadUrl(url);
		// Returning true after loadUrl keeps every navigation inside this WebView rather than
		// handing it to another app.
		return true;
	}
}

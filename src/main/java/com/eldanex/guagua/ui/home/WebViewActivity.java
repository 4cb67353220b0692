/*
 * Activity that shows a web page in a GGWebView. The URL comes from the url extra or, when that is
 * empty, from the intent's data path. Cookies follow the login state: refreshCookies syncs login
 * cookies or removes them all. It runs on resume, on a new intent and on certain results, while
 * onPause and onDestroy clear cookies. Each pause blanks the page, and each resume loads url again
 * when the network is available.
 */
package com.eldanex.guagua.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.CookieUtils;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GGWebView;
import com.eldanex.guagua.widget.NoNetView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.d.WebCmdCallback;
import com.eldanex.ydzbyyqp.R;
import com.strumsoft.websocket.phonegap.WebSocketFactory;

public class WebViewActivity extends BaseActivity {
	public static String URL_EXTRA = "url";
	public static String ACTIVITY_ID_EXTRA = "activityid";
	
	protected WebView webView;
	protected String url;
	protected String activityId;
	protected GGWebView webContainer;
	private Handler handler;
	NoNetView noNetView;
	
	WebCmdCallback webCmdHandler = new WebViewChargeHandler(this, this);
	
	private void refreshCookies() {
		if (AccountHelper.isLoggedIn()) {
			CookieUtils.syncLoginCookies(this, url);
		}else {
			CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// refresh cookies
			if (requestCode == 2300 || requestCode == 100000) {
				refreshCookies();
				webView.reload();
				sendBroadcast(new Intent("com.eldanex.action.activity_finish"));
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openplatform);
		UiUtils.showBusyDialog(this, false);
		url = getIntent().getStringExtra(URL_EXTRA);
		activityId = getIntent().getStringExtra(ACTIVITY_ID_EXTRA);
		if (TextUtils.isEmpty(url)) {
			// The data path minus its leading '/' becomes the URL; for example, the path /abc
			// gives abc.
			url = getIntent().getData().getPath().substring(1);
		}
		webContainer = (GGWebView) findViewById(R.id.ggwebview);
		noNetView = (NoNetView) findViewById(R.id.noNetView);
		webView = webContainer.getWebView();
		handler = new Handler();
		// Exposes a WebSocketFactory object to page scripts under the name WebSocketFactory.
		webView.addJavascriptInterface(new WebSocketFactory(handler, webView), "WebSocketFactory"); 
		WebSettings webSettings = webView.getSettings();
		// No cache is used, so every load fetches the page again.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewPageClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this, (byte) 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CookieUtils.clearCookies();
		UiUtils.dismissDialog();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Cookies are refreshed before the reload so the page sees the current login state. The
		// new intent's extras are not read, so url stays the same.
		refreshCookies();
		webView.reload();
		sendBroadcast(new Intent("com.eldanex.action.activity_finish"));
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		CookieUtils.clearCookies();
		// Loading about:blank replaces the page while paused. onResume loads url again.
		webView.loadUrl("about:blank");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshCookies();
		if (DisplayUtil.isNetworkAvailable(this)) {
			webView.loadUrl(url);
		} else if(!TextUtils.isEmpty(activityId)){
			setTitle("官方活动");
		} 
		// NoNetView's listener is set again on every resume.
		noNetView.setNetViewListener(new WebViewReloadListener(this));
	}
}

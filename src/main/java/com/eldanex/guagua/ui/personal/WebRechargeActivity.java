/*
 * Bank card payment page hosted in a GGWebView. The URL comes from the "url" extra or
 * GlobalConfig.payUrl, login cookies are synced for its host before the first load, and pulling
 * down reloads the page. finish steps back through web history while the container's state view is
 * hidden. Only when it cannot step back, or noGoBack is set, does it clear all cookies and close
 * with RESULT_OK, adding EXTRA_SHOULD_ENTER_RECHARGE_FAIL unless disableFailExtra was called.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.util.CookieUtils;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GGWebView;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * 银行卡支付
 * </p>
 */
@SuppressWarnings("deprecation")
public class WebRechargeActivity extends PersonBaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	String url;
	String payType;
	String money;
	String payUserId;
	GGWebView webContainer;
	PullToRefreshScrollView refreshScrollView;
	WebView webView;
	View loadingView;
	boolean needReload = false;
	// 页面加载出错
	boolean hasError = false;
	// 当前页面是否为支付页面
	boolean isPayUrl = false;
	public static String EXTRA_SHOULD_ENTER_RECHARGE_FAIL = "SHOULDENTERRECHARGEFAIL";

	boolean noGoBack = false;
	boolean showFailExtra = true;

	static void disableFailExtra(WebRechargeActivity activity) {
		activity.showFailExtra = false;
	}

	// 不做网页回退，直接关闭页面
	static void finishDirectly(WebRechargeActivity activity) {
		// Calls the parent finish directly, so this class's finish adds no history step, no cookie
		// removal and no result.
		activity.superFinish();
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ScrollView> arg0) {
		// webView.reload repeats the page currently shown, which after navigation may differ from
		// the starting url.
		needReload = false;
		webView.reload();
	}

	protected final boolean isWebPage() {
		return true;
	}

	@Override
	public void finish() {
		if(!noGoBack && webContainer.getStateVisibility() == View.GONE && webView.canGoBack()) {
			webView.goBack();
			// RechargeCheckRunnable is posted 50 ms later, after the back step has started.
			webView.postDelayed(new RechargeCheckRunnable(this), 50);
		} else {
			// All cookies are removed, not only those for the payment host, and sync pushes the
			// removal to storage.
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			Intent intent = new Intent();
			if(showFailExtra) {
				intent.putExtra(EXTRA_SHOULD_ENTER_RECHARGE_FAIL, true);
			}
			setResult(Activity.RESULT_OK, intent);
			super.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openplatform);
		setTitle("银行卡支付");
		showRightButton(
				R.drawable.btn_exit_recharge_selector);
		url = getIntent().getStringExtra("url");
		payType = getIntent().getStringExtra("type");
		money = getIntent().getStringExtra("WebRechargeActivity_Money");
		payUserId = getIntent().getStringExtra("payUserId");
		Logger.debug("WebRechargeActivity", "url: " + url);
		// A missing "url" extra falls back to GlobalConfig.payUrl.
		if(url == null) {
			url = GlobalConfig.payUrl;
		}
		loadingView = findViewById(R.id.rl_loading);
		UiUtils.showBusyDialog(this, false);
		webContainer = (GGWebView) findViewById(R.id.ggwebview);
		webContainer.init();
		refreshScrollView = webContainer.getRefreshScrollView();
		refreshScrollView.setOnRefreshListener(this);
		webView = webContainer.getWebView();
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDomStorageEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        // setPageCacheCapacity is reached by reflection on android.webkit.WebSettingsClassic.
        // Where that class is absent, only a debug line is logged and setup goes on.
        try {
			Class<?> clazz = Class.forName("android.webkit.WebSettingsClassic"); 
			Method method = clazz.getMethod("setPageCacheCapacity", int.class); 
			method.invoke(setting, 5); 
		} catch (ClassNotFoundException e) {
			Logger.debug("tag", "ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} 
		
		
		webView.setWebViewClient(new RechargeWebClient(this));
		webView.setWebChromeClient(new RechargeChromeClient(this, (byte) 0));

		try {
			// A malformed URL skips the cookie sync, but the page is still loaded below.
			CookieUtils.syncLoginCookies(this, new URL(url).getHost());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		webView.loadUrl(url);
		Logger.debug("WebRechargeActivity", url);
	}

	@Override
	public void onRightBtnClick(View v) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(R.string.text_giveup_recharge);
		// Cancel has no listener; only the exit button reaches RechargeExitListener.
		builder.setNegativeButton(R.string.text_cancel_recharge, null);
		builder.setPositiveButton(R.string.text_exit_recharge,
				new RechargeExitListener(this));
		builder.show();
	}

	private void superFinish() {
		super.finish();
	}
}

/*
 * WebView that logs each requested URL, ignores about:blank and syncs login cookies for the target
 * URL before loading it.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.eldanex.guagua.util.CookieUtils;
import com.eldanex.modules.util.Logger;

public class BaseWebView extends WebView {
	private Context context;
	
	public BaseWebView(Context context) {
		super(context);		
		this.context = context;
	}
	
	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
		this.context = context;
	}
	
	@Override
	public void loadUrl(String url) {
		Logger.debug("BaseWebView", "loadUrl, url = "+url);
		// about:blank returns before the cookie sync and the load, so the current page stays.
		if ("about:blank".equals(url)) {
			return;
		}
		
		// Cookies are synced first so that the load of url carries them.
		CookieUtils.syncLoginCookies(context, url);
		super.loadUrl(url);
	}
}

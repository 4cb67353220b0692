/*
 * Copies page-loading progress, 0 to 100, onto the activity's webContainer before passing the
 * event to the default WebChromeClient. The byte constructor argument is unused.
 */
package com.eldanex.guagua.ui.personal;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 操作进度条.
 */
final class RechargeChromeClient extends WebChromeClient {
	private RechargeChromeClient(WebRechargeActivity webRechargeActivity) {
		super();
		activity = webRechargeActivity;
	}

	RechargeChromeClient(WebRechargeActivity webRechargeActivity, byte b) {
		this(webRechargeActivity);
	}
	WebRechargeActivity activity;
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.webContainer.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}

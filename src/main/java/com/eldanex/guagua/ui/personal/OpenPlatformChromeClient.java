/*
 * Chrome client for OpenPlatFormActivity that forwards page load progress to the activity's
 * webContainer; titles go to the default handling unchanged.
 */
package com.eldanex.guagua.ui.personal;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient：更新加载进度条。
 * */
final class OpenPlatformChromeClient extends WebChromeClient{
	final OpenPlatFormActivity activity;
	
	OpenPlatformChromeClient(OpenPlatFormActivity paramOpenPlatFormActivity){
		activity = paramOpenPlatFormActivity;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// newProgress runs from 0 to 100 and reaches the container before the default handler sees
		// it.
		activity.webContainer.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}

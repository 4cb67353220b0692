/*
 * Logs page start and finish and passes every navigation URL to a WebCmdHandler first. URLs it
 * recognises as commands are consumed, so the WebView never loads them; all others fall through to
 * the default WebViewClient handling.
 */
package com.eldanex.modules.d;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldanex.modules.util.Logger;

public class BaseWebViewClient extends WebViewClient {
	private WebCmdHandler webCmdHandler;

	public BaseWebViewClient() {
		this.webCmdHandler = new WebCmdHandler();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.debug("BaseWebViewClient", "onPageFinished =" + url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.debug("BaseWebViewClient", "onPageStarted url=" + url);
	}

	/**
	 * Forwards to the handler made in the constructor. Until this is called, command URLs are
	 * still consumed but no callback fires.
	 */
	public void setWebCmdHandler(final WebCmdCallback callback) {
		this.webCmdHandler.setWebCmdHandler(callback);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("BaseWebViewClient", "shouldOverrideUrlLoading url=" + url);
		return this.webCmdHandler != null && this.webCmdHandler.handleUrl(url) ? true
				: super.shouldOverrideUrlLoading(view, url);
	}
}

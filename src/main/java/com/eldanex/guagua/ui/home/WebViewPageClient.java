/*
 * Page client for WebViewActivity that sends web commands to the host's webCmdHandler and
 * dismisses the shared loading dialog when a page finishes.
 */
package com.eldanex.guagua.ui.home;

import android.webkit.WebView;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.d.BaseWebViewClient;

final class WebViewPageClient extends BaseWebViewClient {
    final WebViewActivity host;

    public WebViewPageClient(final WebViewActivity activity) {
        this.host = activity;
        // webCmdHandler is read only once here, so it must be set on the host before this client
        // is created.
        setWebCmdHandler(this.host.webCmdHandler);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        UiUtils.dismissDialog();
    }
}

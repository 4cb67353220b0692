/*
 * Web client for the home web fragment. It routes web commands to the host's helper and dismisses
 * the shared loading dialog when a page finishes. On a load error it stops loading, clears the
 * view and shows the no-network view.
 */
package com.eldanex.guagua.ui.home;

import android.view.View;
import android.webkit.WebView;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.d.BaseWebViewClient;

/**
 * 网页页面事件监听
 */
final class HomeWebPageClient extends BaseWebViewClient {
    final HomeFragmentWeb host;

    public HomeWebPageClient(final HomeFragmentWeb fragmentWeb) {
        this.host = fragmentWeb;
        // helper is read only once here, so it must already be set on the host when this client is
        // built.
        setWebCmdHandler(this.host.helper);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        UiUtils.dismissDialog();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        view.stopLoading();
        view.clearView();
        this.host.noNetView.setVisibility(View.VISIBLE);
    }
}

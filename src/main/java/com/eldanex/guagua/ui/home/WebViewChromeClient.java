/*
 * Mirrors web page load progress into the host's webContainer and sets the activity title from
 * each page title the web view reports.
 */
package com.eldanex.guagua.ui.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity host;

    private WebViewChromeClient(final WebViewActivity activity) {
        this.host = activity;
    }

    /**
     * The byte argument is unused; it only gives code in the package access to the private
     * constructor.
     */
    WebViewChromeClient(final WebViewActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        this.host.webContainer.setProgress(progress);
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.host.setTitle(title);
    }
}

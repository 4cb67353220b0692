/*
 * Passes the WebView's load progress to the fragment's webContainer and otherwise keeps
 * WebChromeClient's default behaviour. The byte argument of the package constructor only selects
 * that constructor and is not stored.
 */
package com.eldanex.guagua.ui.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HomeWebChromeClient extends WebChromeClient {
    
    private HomeWebChromeClient(HomeFragmentWeb fragment) {
        this.fragment = fragment;
    }

    // Package-visible entry point used by the owning fragment.
    HomeWebChromeClient(HomeFragmentWeb fragment, byte marker) {
        this(fragment);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // The progress value is passed as WebView reports it, before the superclass runs.
        this.fragment.webContainer.setProgress(progress);
        super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // The title goes only to the superclass.
        super.onReceivedTitle(webView, title);
    }

    private final HomeFragmentWeb fragment;
}

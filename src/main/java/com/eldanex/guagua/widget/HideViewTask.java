/*
 * Runnable that sets the web view's placeholder to GONE when run, unless it was built with visible
 * true or the placeholder is null.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class HideViewTask implements Runnable {
    private final boolean keepVisible;
    final GGWebView webView;

    HideViewTask(GGWebView ggWebView, boolean visible) {
        webView = ggWebView;
        keepVisible = visible;
    }

    @Override
    public final void run() {
        if (webView.placeholder != null && !keepVisible) {
            webView.placeholder.setVisibility(View.GONE);
        }
    }
}

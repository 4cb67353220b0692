/*
 * Reloads the host web view's url when the completion callback fires, and logs any exception
 * instead of letting it propagate.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.widget.CompleteCallback;
import com.eldanex.modules.util.Logger;

final class WebViewReloadListener implements CompleteCallback {
    final WebViewActivity host;

    WebViewReloadListener(final WebViewActivity host) {
        this.host = host;
    }

    @Override
    public final void onComplete() {
        try {
            // host.url is read at call time, so the latest value set on the host is loaded.
            this.host.webView.loadUrl(this.host.url);
        } catch (Exception error) {
            Logger.error(error);
        }
    }
}

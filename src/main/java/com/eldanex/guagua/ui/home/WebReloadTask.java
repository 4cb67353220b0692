/*
 * Reloads the fragment's url into its webView when a completion callback fires. Any exception from
 * the load is logged and not rethrown.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.widget.CompleteCallback;
import com.eldanex.modules.util.Logger;

final class WebReloadTask implements CompleteCallback {
    
    WebReloadTask(HomeFragmentWeb fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        try {
            // The url is read at call time, so the latest value of fragment.url is used.
            this.fragment.webView.loadUrl(fragment.url);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private final HomeFragmentWeb fragment;
}

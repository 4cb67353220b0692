/*
 * Returning true marks each long click on the view as handled, so no further long-press handling
 * runs.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class LongClickConsumer implements View.OnLongClickListener {
    final GGWebView webView;

    LongClickConsumer(GGWebView ggWebView) {
        webView = ggWebView;
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}

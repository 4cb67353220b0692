/*
 * Calls the owning EmptyRetryAdapter's retry handler, reading the handler and its forceRefresh
 * flag only when the click happens.
 */
package com.eldanex.guagua.adapter;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final EmptyRetryAdapter owner;

    RetryClickListener(EmptyRetryAdapter emptyRetryAdapter) {
        this.owner = emptyRetryAdapter;
    }

    @Override
    public final void onClick(View v) {
        owner.retryListener.retry(owner.forceRefresh);
    }
}

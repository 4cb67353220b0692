/*
 * Callbacks are passed on only when delegate is not null. The constructor leaves delegate null,
 * sets both track flags to true, and keeps the given UserImageLoader in host.
 */
package com.eldanex.guagua.ui.room;

import android.widget.AbsListView;

/**
 * Forwards scroll events to an optional delegate {@link AbsListView.OnScrollListener}.
 */
public final class ScrollDelegate implements AbsListView.OnScrollListener {

    private final boolean trackScroll;
    private final boolean trackState;
    private final AbsListView.OnScrollListener delegate;

    UserImageLoader host;

    public ScrollDelegate(UserImageLoader host) {
        this.trackScroll = true;
        this.trackState = true;
        this.delegate = null;
        this.host = host;
    }

    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While delegate is null, both callbacks return without doing anything.
        if (this.delegate != null) {
            this.delegate.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (this.delegate != null) {
            this.delegate.onScrollStateChanged(listView, scrollState);
        }
    }
}

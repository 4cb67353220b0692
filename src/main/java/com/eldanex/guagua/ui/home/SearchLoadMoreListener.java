/*
 * Pull-to-refresh listener for search results: pulling down does nothing, and pulling up requests
 * the next page for the current keyword.
 */
package com.eldanex.guagua.ui.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SearchLoadMoreListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SearchActivity host;

    SearchLoadMoreListener(final SearchActivity host) {
        this.host = host;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With page 2 loaded, a pull up asks for page 3; page itself changes only when
        // SearchRoomCallback receives the result.
        host.doSearch(host.keyword, host.page + 1);
    }
}

package com.eldanex.guagua.ui.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.l;

final class SearchLoadMoreListener implements l<ListView> {
    final SearchActivity host;

    SearchLoadMoreListener(final SearchActivity host) {
        this.host = host;
    }

    @Override
    public final void c() {

    }

    @Override
    public final void d() {
        // Pulling up asks for the page after the last one loaded, using the same keyword.
        host.doSearch(host.keyword, host.page + 1);
    }
}

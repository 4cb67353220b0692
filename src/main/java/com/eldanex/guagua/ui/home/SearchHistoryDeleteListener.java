package com.eldanex.guagua.ui.home;

import android.content.DialogInterface;

import com.eldanex.guagua.database.SearchHistoryDao;
import com.eldanex.guagua.model.SearchState;

final class SearchHistoryDeleteListener implements DialogInterface.OnClickListener {
    final SearchActivity host;
    private final SearchState searchItem;

    SearchHistoryDeleteListener(final SearchActivity host, SearchState searchItem) {
        this.host = host;
        this.searchItem = searchItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Only the list on screen is changed here, and storage is only asked whether it contains
        // this item.
        SearchHistoryDao.containsSearch((this.searchItem));
        this.host.historyItems.remove((this.searchItem));
        this.host.historyAdapter.notifyDataSetChanged();
    }
}

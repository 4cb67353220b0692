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
        // containsSearch deletes the item from storage when it is there; then the list on screen
        // drops it too.
        SearchHistoryDao.containsSearch((this.searchItem));
        this.host.historyItems.remove((this.searchItem));
        this.host.historyAdapter.notifyDataSetChanged();
    }
}

/*
 * Caches one search result row's three text views and three divider views so SearchResultAdapter
 * can reuse them.
 */
package com.eldanex.guagua.adapter;

import android.view.View;
import android.widget.TextView;

final class SearchResultHolder {
    TextView nameView;
    TextView idView;
    TextView viewersView;
    View topLine;
    View bottomLine;
    View bottomLineTwo;
    final SearchResultAdapter owner;

    SearchResultHolder(SearchResultAdapter searchResultAdapter) {
        this.owner = searchResultAdapter;
    }
}

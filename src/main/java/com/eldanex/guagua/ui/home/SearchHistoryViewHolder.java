/*
 * Holds the text view and the three divider views of one search history row, so the adapter looks
 * them up only when the row is inflated.
 */
package com.eldanex.guagua.ui.home;

import android.view.View;
import android.widget.TextView;

final class SearchHistoryViewHolder {
    TextView textView;
    final SearchActivity host;
    View topLine;
    View bottomLine;
    View bottomLineTwo;

    SearchHistoryViewHolder(final SearchActivity host) {
        this.host = host;
    }
}

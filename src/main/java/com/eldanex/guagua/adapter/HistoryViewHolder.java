/*
 * Holds the four views of one history row so HistoryListAdapter looks them up only when the row is
 * inflated.
 */
package com.eldanex.guagua.adapter;

import android.widget.TextView;

import com.eldanex.guagua.widget.RemoteImageView;

final class HistoryViewHolder {
    RemoteImageView icon;
    TextView nameView;
    TextView idView;
    TextView timeView;
    final HistoryListAdapter owner;

    HistoryViewHolder(HistoryListAdapter historyListAdapter) {
        this.owner = historyListAdapter;
    }
}

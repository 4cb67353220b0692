/*
 * List adapter for search history rows. Each row either reuses the view holder stored in a
 * recycled view's tag or inflates a new one. It chooses which divider lines to show from the row's
 * position and takes the text from the host's historyItems. Divider choice uses this adapter's
 * items size while the text uses host.historyItems, so the two lists must hold the same entries.
 */
package com.eldanex.guagua.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.model.SearchState;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

final class SearchHistoryAdapter extends BaseListAdapter<SearchState> {
    private final LayoutInflater inflater;
    final SearchActivity host;

    SearchHistoryAdapter(final SearchActivity host, Context context, LayoutInflater inflater) {
        super(context);
        this.host = host;
        this.inflater = inflater;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        // The new holder is kept only when a view is inflated; a recycled view brings its own
        // holder from its tag.
        SearchHistoryViewHolder localViewHolder = new SearchHistoryViewHolder(this.host);
        if (view == null) {
            // Inflating with a null parent means the row root's layout params are not applied.
            view = this.inflater.inflate(R.layout.home_search_history_item, null);
            localViewHolder.textView = ((TextView) view.findViewById(R.id.home_search_history_text));
            localViewHolder.topLine = view.findViewById(R.id.top_line);
            localViewHolder.bottomLine = view.findViewById(R.id.bottom_line);
            localViewHolder.bottomLineTwo = view.findViewById(R.id.bottom_line_two);
            view.setTag(localViewHolder);
        } else {
            localViewHolder = (SearchHistoryViewHolder) view.getTag();
        }

        // With three rows, row 0 shows the top line and the second bottom line, row 1 shows only
        // the second bottom line, and row 2 shows only the plain bottom line. With a single row,
        // position 0 matches first, so the last-row style never applies.
        if (position == 0) {
            localViewHolder.topLine.setVisibility(View.VISIBLE);
            localViewHolder.bottomLine.setVisibility(View.GONE);
            localViewHolder.bottomLineTwo.setVisibility(View.VISIBLE);
        } else if (position == this.items.size() - 1) {
            localViewHolder.topLine.setVisibility(View.GONE);
            localViewHolder.bottomLine.setVisibility(View.VISIBLE);
            localViewHolder.bottomLineTwo.setVisibility(View.GONE);
        } else {
            localViewHolder.topLine.setVisibility(View.GONE);
            localViewHolder.bottomLine.setVisibility(View.GONE);
            localViewHolder.bottomLineTwo.setVisibility(View.VISIBLE);
        }

        localViewHolder.textView.setText(this.host.historyItems.get(position).getSearchInfo());
        return view;
    }
}

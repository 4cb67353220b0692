/*
 * Lists search results, highlighting the first case-insensitive match of the keyword inside each
 * room name and room id. The keyword is lowercased once in setKeyword, and each name or id is
 * lowercased with the same default locale before indexOf, so both sides compare in lower case.
 * Divider views are switched by row position.
 */
package com.eldanex.guagua.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.model.SearchResultItem;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

import java.util.Locale;

public final class SearchResultAdapter extends BaseListAdapter<SearchResultItem> {
	private String keyword;

	public SearchResultAdapter(Activity act, String kw) {
		super(act);
		setKeyword(kw);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("RoomHistoryListAdapter", "getView position = " + position);
		SearchResultHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.home_search_result_item, null);
            viewHolder = new SearchResultHolder(this);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.search_result_room_name);
            viewHolder.idView = (TextView)convertView.findViewById(R.id.search_result_room_id);
            viewHolder.viewersView = (TextView)convertView.findViewById(R.id.search_result_viewer_num);
            viewHolder.topLine = convertView.findViewById(R.id.top_line);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            viewHolder.bottomLineTwo = convertView.findViewById(R.id.bottom_line_two);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (SearchResultHolder)convertView.getTag();
        }
        
        SearchResultItem item = items.get(position);
        String name = item.getRoomName();
        CharSequence ssb = name;
        // For name "Music Hall" and keyword "hall", the lowercased name gives index 6, so the span
        // covers characters 6 to 10.
        int index = name.toLowerCase(Locale.getDefault()).indexOf(this.keyword);
        // An empty keyword matches at 0 and yields a zero-length span, which colors nothing; a
        // name of length zero skips highlighting.
        if (index >= 0 && index < name.length()) {
            ssb = new SpannableStringBuilder(name);
            ((SpannableStringBuilder) ssb).setSpan(new ForegroundColorSpan(-636574), index, this.keyword.length() + index, 17);
        }
        viewHolder.nameView.setText(ssb);

        String id = item.getRoomId();
        ssb = id;
        // The id goes through the same search; a keyword absent from it returns -1 and leaves the
        // plain id.
        index = id.toLowerCase(Locale.getDefault()).indexOf(this.keyword);
        if (index >= 0 && index < id.length()) {
            ssb = new SpannableStringBuilder(id);
            ((SpannableStringBuilder) ssb).setSpan(new ForegroundColorSpan(-636574), index, this.keyword.length() + index, 17);
        }
        viewHolder.idView.setText(ssb);
        viewHolder.viewersView.setText(item.getViewerCount());

        // Position 0 takes the first branch even when it is also the last row, so a single result
        // shows the top line and bottomLineTwo.
        if (position == 0) {
        	viewHolder.topLine.setVisibility(View.VISIBLE);
        	viewHolder.bottomLine.setVisibility(View.GONE);
        	viewHolder.bottomLineTwo.setVisibility(View.VISIBLE);
        } else if (position == this.items.size() - 1) {
        	viewHolder.topLine.setVisibility(View.GONE);
        	viewHolder.bottomLine.setVisibility(View.VISIBLE);
        	viewHolder.bottomLineTwo.setVisibility(View.GONE);
        } else {
        	viewHolder.topLine.setVisibility(View.GONE);
        	viewHolder.bottomLine.setVisibility(View.GONE);
        	viewHolder.bottomLineTwo.setVisibility(View.VISIBLE);
        }
		return convertView;
	}

	/**
	 * kw must not be null; the constructor calls this too, so a null keyword fails at
	 * construction.
	 */
	public final void setKeyword(String kw) {
		this.keyword = kw.toLowerCase(Locale.getDefault());
	}
}

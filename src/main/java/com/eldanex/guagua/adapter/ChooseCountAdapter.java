/*
 * Shows single-choice rows, each with a radio button, a count and a name, where only the row at
 * selectedPosition is checked and drawn in black. Views are recycled through a holder kept in the
 * view tag.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eldanex.guagua.widget.TabItem;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

public final class ChooseCountAdapter extends BaseListAdapter<TabItem> {
	/**
	 * Assigning this field directly does not redraw the list; setSelectedPosition does.
	 */
	public int selectedPosition = 0;
	public ChooseCountAdapter(Context context) {
		super(context);
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("ChooseCountAdapter","ChooseCountAdapter getView position:"+position);
		ChooseCountViewHolder holder;
		if(convertView == null){
			holder = new ChooseCountViewHolder(this);
			convertView = View.inflate(context, R.layout.choose_count_item, null);
			holder.countText = (TextView) convertView.findViewById(R.id.txtCount);
			holder.nameText = (TextView) convertView.findViewById(R.id.count_name);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.count_img);
			convertView.setTag(holder);
		}else{
			holder = (ChooseCountViewHolder) convertView.getTag();
		}
		TabItem item = items.get(position);
		// The item's sortOrder is used as the drawable resource for the radio button.
		holder.radioButton.setButtonDrawable(item.sortOrder);

		holder.countText.setText(item.subtitle);
		holder.nameText.setText(item.title);
		// Both branches set the checked state and both text colors, so a recycled row never keeps
		// the look of an earlier selection.
		if (position == selectedPosition) {
			holder.radioButton.setChecked(true);
			holder.countText.setTextColor(Color.BLACK);
			holder.nameText.setTextColor(Color.BLACK);
		}else{
			holder.radioButton.setChecked(false);
			holder.countText.setTextColor(0xFF999999);
			holder.nameText.setTextColor(0xFF999999);
		}
		return convertView;
	}
}

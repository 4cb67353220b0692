/*
 * Binds visited-room records into rows showing icon, name, id and formatted visit time, reusing
 * each row's HistoryViewHolder from its tag. The icon goes through the ImageLoader given by
 * setImageLoader, which must be called before the list draws any row.
 */
package com.eldanex.guagua.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.HistoryRoom;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

import java.util.Locale;

public final class HistoryListAdapter extends BaseListAdapter<HistoryRoom> {
	private ImageLoader imageLoader;

	public HistoryListAdapter(Activity act) {
		super(act);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder viewHolder;
		// A new row looks up its four views once and stores them in the holder tag; recycled rows
		// reuse them.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_history_item, null);
			viewHolder = new HistoryViewHolder(this);
			
			viewHolder.icon = (RemoteImageView)convertView.findViewById(R.id.history_room_icon);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.history_room_name);
			viewHolder.idView = (TextView)convertView.findViewById(R.id.history_room_id);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.history_room_time);
			
			convertView.setTag(viewHolder);
        } else {
        	viewHolder = (HistoryViewHolder)convertView.getTag();
        }
		
		HistoryRoom room = items.get(position);
		
		imageLoader.displayImage(room.getRoomIcon(), viewHolder.icon, GuaGuaApplication.roundHeadOptionsAlt);
		Logger.info("RoomHistoryListAdapter", "URL " + room.getRoomIcon());
		
		viewHolder.nameView.setText(room.getRoomName());
		viewHolder.idView.setText(String.format(Locale.getDefault(), "%s", room.getRoomId()));
		// The visit time is stored as a string, parsed to a long and then formatted for display.
		String time = DisplayUtil.formatTime(DisplayUtil.parseLong(room.getVisitTime()));
		viewHolder.timeView.setText(time);
		
		// Only the last row shows the bottom view; the else branch resets it because rows are
		// recycled.
		if (position == items.size() - 1) {
			convertView.findViewById(R.id.view_lv_item_bottom).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.view_lv_item_bottom).setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Must be called before the list draws, since getView uses this loader on every row.
	 */
	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
}

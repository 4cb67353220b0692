/*
 * Binds RoomInfo entries to list rows using a view holder. Each row is inflated once, and its
 * avatar, name and id views are cached in an AttentAnchorViewHolder tag. Each bind loads the
 * room's face through the given ImageLoader with the application's round head options. The same
 * list object is handed to the base adapter and kept in rooms.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.RoomInfo;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read from rooms, the list given to the constructor, not from the base adapter's list.
 */
public final class CollectionRoomAdapter extends BaseListAdapter<RoomInfo> {
	LayoutInflater inflater;
	/**
	 * Kept as the given reference, so edits to the caller's list show up in later getView calls.
	 */
	List<RoomInfo> rooms;
	ImageLoader imageLoader;

	public CollectionRoomAdapter(List<RoomInfo> roomList, Context context,
			ImageLoader imageDownloader) {
		super(context);
		this.rooms = roomList;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageDownloader;
		// The list must really be an ArrayList; any other List type throws ClassCastException
		// here.
		this.setList((ArrayList<RoomInfo>) roomList);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed to the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The model is read before the row is inflated, so a position outside rooms throws before
		// any view is created.
		RoomInfo model = rooms.get(position);
		AttentAnchorViewHolder holder = null;
		if (convertView == null) {
			holder = new AttentAnchorViewHolder();
			// Inflated with no parent, so the root layout_ attributes of the item layout are not
			// applied and the list gives the row its default params.
			convertView = inflater.inflate(R.layout.activity_attent_anchor_item,
					null);
			holder.avatar = (RemoteImageView) convertView
					.findViewById(R.id.iv_userface);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.idText = (TextView) convertView.findViewById(R.id.tv_id);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set above, as long as only this adapter's
			// rows come back as convertView.
			holder = (AttentAnchorViewHolder) convertView.getTag();
		}
		// Called on every bind, recycled or not, so the avatar view is pointed at this row's face
		// and not the previous one's.
		imageLoader.displayImage(
				model.roomFace, holder.avatar,
				GuaGuaApplication.roundHeadOptions);
		holder.nameText.setText(model.roomName);
		holder.idText.setText(model.roomId);

		// The last row hides its bottom divider; every other row sets it visible again, because
		// recycled rows may still have it hidden.
		if (position == rooms.size() - 1) {
			convertView.findViewById(R.id.view_line_bottom).setVisibility(
					View.GONE);
		} else {
			convertView.findViewById(R.id.view_line_bottom).setVisibility(
					View.VISIBLE);
		}
		return convertView;
	}
}

/*
 * Click handler for a room cover that reports the room, and its position in the adapter's flat
 * room list, to the listener.
 */
package com.eldanex.guagua.adapter;

import android.view.View;

import com.eldanex.guagua.model.RoomInfo2;

final class GridRoomClickListener implements View.OnClickListener {
	final HomeGridAdapter adapter;
	RoomInfo2 room;

	public GridRoomClickListener(HomeGridAdapter adapter, RoomInfo2 room2) {
		this.adapter = adapter;
		room = room2;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.mode == 1) {
			if (adapter.listener != null) {
				// indexOfRoom uses List.indexOf, so the index is -1 when the room is not in the
				// adapter's list, and equal rooms report the first match.
				adapter.listener.onRoomClicked(room, adapter.indexOfRoom(room));
			}
		} else {
			if (adapter.listener != null) {
				adapter.listener.onRoomClicked(room, adapter.indexOfRoom(room));
			}
		}
	}
}

/*
 * Applies a room detail result by storing it on RoomLoader and the activity, recording the visit
 * in history and updating the title bar. It also refreshes the panel header through showRoomInfo
 * and sets up the song-request view from the result's enabled flag.
 */
package com.eldanex.guagua.ui.room;

import android.text.TextUtils;

import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.callback.RoomCallBackStub;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.Logger;

final class RoomDetailCallback extends RoomCallBackStub {
	final UserListPanel panel;
	
	RoomDetailCallback(UserListPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onRoomDetailFinish(MediaItem roomInfo) {
		RoomLoader.getInstance().roomInfo = roomInfo;
		// An empty title in the new result is filled from the room info the panel had on entry, so
		// the title bar and history keep a known name.
		if (TextUtils.isEmpty(roomInfo.title) && panel.roomInfo != null) {
			roomInfo.title = panel.roomInfo.title;
		}
		panel.activity.roomDetail = roomInfo;
		
		Logger.debug("RoomCallBack", "onRoomDetailFinish ");
		
		if (roomInfo != null) {
			UserListPanel.saveVisitedRoom(roomInfo);
			Logger.info("roomFace", "url " + roomInfo.url);
		}
		
		panel.activity.titleText.setText(roomInfo.title);

		panel.showRoomInfo(roomInfo);
		
		// A selected room reached while logged out shows RoomLoader's room-full dialog.
		if (roomInfo.selected && !AccountHelper.isLoggedIn()) {
			RoomLoader.getInstance().showRoomFullDialog();
		}
		panel.activity.initRequestSongsView(roomInfo.enabled);
		
	}

	@Override
	public void onRoomDetailFail(int reCode, String reMsg) {
		super.onRoomDetailFail(reCode, reMsg);
		Logger.debug("RoomCallBack", "onRoomDetailFail " + reMsg);
	}
}

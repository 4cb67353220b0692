/*
 * Switches the room layout between two states based on the static BaseRoomActivity.bottomMargin. A
 * value of 1 shows the bottom panel and scrolls chatScrollLayout to 0; any other value scrolls it
 * to sideMargin. The static isPortrait flag records the current state, so each scroll runs only
 * when the state changes.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.modules.util.Logger;

final class RoomStatusRunnable implements Runnable {
	
	final BaseRoomActivity activity;
	
	RoomStatusRunnable(BaseRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (BaseRoomActivity.bottomMargin == 1) {
			Logger.info("guagua_test", "");
			
			activity.setBottomPanelVisible(true);
			
			if (!BaseRoomActivity.isPortrait) {
				BaseRoomActivity.chatScrollLayout.smoothScrollTo(0);
				BaseRoomActivity.isPortrait = true;
			}
			
		} else {
			if (BaseRoomActivity.isPortrait) {
				BaseRoomActivity.chatScrollLayout.smoothScrollTo(BaseRoomActivity.sideMargin);
				BaseRoomActivity.isPortrait = false;
			}
		}
	}
}

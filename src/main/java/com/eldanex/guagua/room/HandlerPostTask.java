/*
 * Runnable that, when run, opens the network settings through DisplayUtil for the activity held by
 * the given RoomLoader.
 */
package com.eldanex.guagua.room;

import com.eldanex.modules.util.DisplayUtil;

final class HandlerPostTask implements Runnable {
	final RoomLoader roomHandler;

	HandlerPostTask(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void run() {
		DisplayUtil.showNetworkSettings(roomHandler.activity);
	}
}

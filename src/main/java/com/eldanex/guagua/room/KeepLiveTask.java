/*
 * Runs one keep-alive round: sends the runaway and CAS-for-rooms requests, pings the room handler
 * for flowers, then posts the check task to run 20 seconds later.
 */
package com.eldanex.guagua.room;

import com.eldanex.modules.util.Logger;

final class KeepLiveTask implements Runnable {
	final CqsCmdHandler owner;

	KeepLiveTask(CqsCmdHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		Logger.debug("CqsCmdHandler", "CqsCmdHandler keepLiveTask");
		owner.sendRunAway();
		owner.sendCasForRooms();
		RoomManager.getInstance().getRoomCmdHandler().keepAliveAndRequestFlower();
		if (owner.handler != null) {
			owner.handler.postDelayed(owner.checkRunnable, 20000L);
		}
	}
}

/*
 * Refreshes the room screen's UI when run, but only if its activity exists and is resumed. A run
 * that comes after the screen has paused does nothing.
 */
package com.eldanex.guagua.room;

final class RefreshRunnable implements Runnable {
	final RoomEventHandler handler;
	
	RefreshRunnable(RoomEventHandler roomEventHandler) {
		handler = roomEventHandler;
	}
	@Override
	public final void run() {
			if ((handler.activity.activity != null) && (handler.activity.activity.resumed)) {
				handler.activity.activity.refreshUi();
			}
	}

}

/*
 * Runnable that shows a login-or-register dialog if the user is still not logged in, and keeps the
 * shown dialog in RoomLoader.dialog.
 */
package com.eldanex.guagua.room;

import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;

final class NotLoginReminderTask implements Runnable {
	final RoomLoader roomHandler;

	NotLoginReminderTask(RoomLoader roomhandler1) {
		this.roomHandler = roomhandler1;
	}

	@Override
	public final void run() {
		// Nothing is shown while the loader's current dialog is on screen, so this reminder never
		// stacks on another dialog.
		if (roomHandler.dialog == null || !roomHandler.dialog.isShowing()) {
			if (!AccountHelper.isLoggedIn()) {
				roomHandler.dialog = UiUtils.showLoginRegisterDialog(roomHandler.activity, "房间内１分钟未登录提醒");
			}
		}
	}
}

/*
 * Posted by SystemSettingActivity; it only starts the request.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.modules.util.DisplayUtil;

/**
 * Asks the server for the newest version; CacheEventListener shows the answer.
 */
final class InitRunnable implements Runnable {
	final SystemSettingActivity activity;

	InitRunnable(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Sends the platform name and the channel read from the app.
		activity.appLoader.checkVersion("Android", DisplayUtil.getChannel(activity));
	}
}

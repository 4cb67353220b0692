/*
 * On message 1, starts the target activity, finishes the splash screen and logs the time elapsed
 * since SplashActivity.startTime.
 */
package com.eldanex.guagua.ui.home;

import android.os.Handler;
import android.os.Message;

import com.eldanex.modules.util.Logger;

import java.lang.ref.WeakReference;

public final class SplashHandler extends Handler {
	/**
	 * A weak reference lets the activity be collected while messages are still pending, so a
	 * delayed message does not keep a finished splash screen alive.
	 */
	private WeakReference<SplashActivity> activityRef = null;

	public SplashHandler(SplashActivity activity) {
		this.activityRef = new WeakReference<SplashActivity>(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		SplashActivity activity = activityRef.get();
		// Once the activity is gone, every message is dropped, including those the default branch
		// would pass to the base handler.
		if (activity != null) {

			switch (message.what) {

			default:
				super.handleMessage(message);
				break;

				/*
				 * 从splash页进入目标页面
				 */
			case 1:
				activity.startTargetActivity();
				activity.finish();

				Logger.debug("useTime", "启动-》销毁 " + (System.currentTimeMillis() - SplashActivity.startTime));

				break;
			}

		}
	}
}

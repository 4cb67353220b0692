/*
 * Marks the view paused so the sprites fade in place, then schedules HideRunnable to stop the
 * animation after 2000 ms.
 */
package com.eldanex.guagua.gift;

import android.os.Handler;

final class StartRunnable implements Runnable {
	final PrepareTask task;

	StartRunnable(PrepareTask prepareTask) {
		task = prepareTask;
	}

	@Override
	public final void run() {
		task.view.paused = true;
		new Handler().postDelayed(
				new HideRunnable(
						this), 2000);
	}
}

/*
 * Ends the shape animation by calling the view's stopAnim, two seconds after StartRunnable pauses
 * it.
 */
package com.eldanex.guagua.gift;

final class HideRunnable implements Runnable {
	final StartRunnable startRunnable;

	HideRunnable(StartRunnable startRunnable) {
		this.startRunnable = startRunnable;
	}

	@Override
	public final void run() {
		startRunnable.task.view.stopAnim();
	}
}

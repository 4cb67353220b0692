/*
 * Wraps a GuaGuaAnimView so that, once the task is posted to a Handler, running it calls notifyEnd
 * on that Handler's thread.
 */
package com.eldanex.anim.widget;

/**
 * Posted to the main thread when an animation view has shown its last frame.
 */
final class AnimEndTask implements Runnable {
	final GuaGuaAnimView view;

	AnimEndTask(GuaGuaAnimView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.notifyEnd();
	}
}

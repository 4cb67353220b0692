/*
 * Task posted by MarqueeCallback.start that empties the room's video container, which it reaches
 * through the callback's event handler.
 */
package com.eldanex.guagua.room;

final class ClearViewsRunnable implements Runnable {
	final MarqueeCallback marquee;
	
	ClearViewsRunnable(MarqueeCallback marqueeCallback) {
		marquee = marqueeCallback;
	}

	@Override
	public final void run() {
		marquee.handler.activity.videoContainer.removeAllViews();
	}
}

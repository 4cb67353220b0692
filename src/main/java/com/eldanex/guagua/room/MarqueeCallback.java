/*
 * Swaps a marquee text view out of and back into the room's video container. start posts a task
 * that clears the container, while stop adds the text view directly.
 */
package com.eldanex.guagua.room;

import com.eldanex.guagua.widget.MarqueeSurfaceText;

final class MarqueeCallback implements com.eldanex.guagua.widget.MarqueeCallback {
	final RoomEventHandler handler;
	private final MarqueeSurfaceText text;
	
	MarqueeCallback(RoomEventHandler roomEventHandler, MarqueeSurfaceText marqueeText) {
		handler = roomEventHandler;
		text = marqueeText;
	}
	@Override
	public final void start() {
		handler.activity.handler.post(new ClearViewsRunnable(this));
	}
	@Override
	public final void stop() {
		handler.activity.videoContainer.addView(text);
	}
}

/*
 * On each GIF frame, recomputes the MarqueeText scroll offset from elapsed time and sends message
 * 0 so the handler applies it.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.util.UiUtils;

final class MarqueeFrameListener implements com.eldanex.lib.gif.GifFrameListener {
	final MarqueeText text;

	private MarqueeFrameListener(MarqueeText marqueeText) {
		text = marqueeText;
    }

	MarqueeFrameListener(MarqueeText marqueeText, byte ignored) {
		this(marqueeText);
	}

	@Override
	public final void onFrame() {
		text.now = System.currentTimeMillis();
		text.elapsed = text.now - text.startTime;
		// For example, screen 1080, textWidth 300 and elapsed 7500 ms give -1080 + 150 = -930.
		text.scrollPosition = -UiUtils.getScreenWidth()
				+ (int) (text.textWidth * text.elapsed / 15000L);
		MarqueeText.handler.sendEmptyMessage(0);
	}
}

/*
 * Handler that turns message 0 into a MarqueeText.updateScroll call and ignores any other message.
 */
package com.eldanex.guagua.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class MarqueeTextHandler extends Handler {
	/**
	 * Held softly so the handler does not keep the text reachable; once the text is collected,
	 * messages are dropped.
	 */
	SoftReference<MarqueeText> textRef;

	private MarqueeTextHandler(MarqueeText text) {
		textRef = new SoftReference<MarqueeText>(text);
	}

	MarqueeTextHandler(MarqueeText text, byte ignored) {
		this(text);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MarqueeText nextText = textRef.get();
			if (nextText != null) {
				nextText.updateScroll();
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Draws each GIF frame onto the marquee's surface. A null canvas means the surface cannot be drawn
 * on, so frame delivery is stopped instead.
 */
package com.eldanex.guagua.widget;

import android.graphics.Canvas;

import com.eldanex.lib.gif.GifFrameListener;
import com.eldanex.modules.util.Logger;

final class MarqueeDrawCallback implements GifFrameListener {
	final MarqueeSurfaceText text;

	private MarqueeDrawCallback(MarqueeSurfaceText text) {
		this.text = text;
	}

	MarqueeDrawCallback(MarqueeSurfaceText text, byte ignored) {
		this(text);
	}

	@Override
	public final void onFrame() {
		Canvas canvas = null;
		try {
			canvas = this.text.surfaceHolder.lockCanvas();
			if (canvas == null) {
				text.stopFrames();
			} else {
				text.drawFrame(canvas);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			// unlockCanvasAndPost runs in finally, so a canvas locked before a drawing exception
			// is still released; it is called only when a lock succeeded.
			if (canvas != null) {
				this.text.surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

}

/*
 * Turns each GIF frame tick into a redraw request for the shape view, but only while the view is
 * running.
 */
package com.eldanex.guagua.gift;

import com.eldanex.lib.gif.GifFrameListener;
import com.eldanex.modules.util.Logger;

final class InvalidateCallback implements GifFrameListener {
	final ShapeAnimView view;

	InvalidateCallback(ShapeAnimView view) {
		this.view = view;
	}

	@Override
	public final void onFrame() {
		if (view.running) {
			try {
				// postInvalidate may be called from a thread other than the UI thread, so a tick
				// from a background thread is handled here.
				view.postInvalidate();
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
}

/*
 * Forwards a click on the marquee to the text view's click listener with its formatInfo, and does
 * nothing when no listener is set.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class MarqueeClickListener implements View.OnClickListener {
	final MarqueeSurfaceText text;

	MarqueeClickListener(MarqueeSurfaceText text) {
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		if (text.getClickListener() != null) {
			this.text.getClickListener().onResult(this.text.formatInfo);
		}
	}
}

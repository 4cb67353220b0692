/*
 * Third link of the gift-effect chain: it makes every video view in videoGroup refresh its surface
 * size, then waits 500 ms before posting GiftEffectAdapterRunnable with the same position,
 * callback and view.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class GiftEffectClearRunnable implements Runnable
{
	final GiftEffectStepRunnable parent;
	private final int position;
	private final PlayerManager callback;
	private final View view;

	GiftEffectClearRunnable(GiftEffectStepRunnable gifteffectsteprunnable, int i, PlayerManager playercallback, View view)
	{
		parent = gifteffectsteprunnable;
		position = i;
		callback = playercallback;
		this.view = view;
	}

	@Override
	public final void run()
	{
		// Each entry of videoViews must be a VideoPlayerView, or the cast throws
		// ClassCastException.
		for (View videoView : parent.parent.activity.videoGroup.videoViews)
			((VideoPlayerView) videoView).refreshSurfaceSize();

		parent.parent.activity.videoGroup.postDelayed(new GiftEffectAdapterRunnable(this, position, callback, view), 500L);
	}
}

/*
 * First link of a chain of view-posted steps (Start, Step, Clear, Adapter, Finish) that rebuilds
 * the video pager and finally removes the given view. It only posts GiftEffectStepRunnable to
 * videoGroup.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;

import com.eldanex.guagua.PlayerManager;

final class GiftEffectStartRunnable implements Runnable
{
	final RoomActivity activity;
	private final int position;
	private final PlayerManager callback;
	private final View view;

	GiftEffectStartRunnable(RoomActivity roomactivity, int i, PlayerManager playercallback, View view)
	{
		activity = roomactivity;
		position = i;
		callback = playercallback;
		this.view = view;
	}

	@Override
	public final void run()
	{
		activity.videoGroup.post(new GiftEffectStepRunnable(this, position, callback, view));
	}
}

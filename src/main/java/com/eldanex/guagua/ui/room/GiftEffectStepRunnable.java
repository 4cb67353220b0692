/*
 * Second link of the gift-effect chain. It posts GiftEffectClearRunnable to videoGroup, so the
 * clear step runs two message-queue passes after the start step. Position, callback and view are
 * only carried forward.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;

import com.eldanex.guagua.PlayerManager;

final class GiftEffectStepRunnable implements Runnable
{
	final GiftEffectStartRunnable parent;
	private final int position;
	private final PlayerManager callback;
	private final View view;

	GiftEffectStepRunnable(GiftEffectStartRunnable gifteffectstartrunnable, int i, PlayerManager playercallback, View view)
	{
		parent = gifteffectstartrunnable;
		position = i;
		callback = playercallback;
		this.view = view;
	}

	@Override
	public final void run()
	{
		parent.activity.videoGroup.post(new GiftEffectClearRunnable(this, position, callback, view));
	}
}

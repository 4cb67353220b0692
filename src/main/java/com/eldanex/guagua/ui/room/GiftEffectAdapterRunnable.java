/*
 * Fourth link of the gift-effect chain. It reattaches videoGroup's adapter to its pager, which
 * makes the pager repopulate its pages. It then jumps to the saved position without smooth
 * scrolling, enables all player devices and schedules GiftEffectFinishRunnable 1000 ms later.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;

import com.eldanex.guagua.PlayerManager;

final class GiftEffectAdapterRunnable implements Runnable
{
	final GiftEffectClearRunnable parent;
	private final int position;
	private final PlayerManager callback;
	private final View view;

	GiftEffectAdapterRunnable(GiftEffectClearRunnable gifteffectclearrunnable, int i, PlayerManager playercallback, View view)
	{
		parent = gifteffectclearrunnable;
		position = i;
		callback = playercallback;
		this.view = view;
	}

	@Override
	public final void run()
	{
		// The activity is reached through three parent links: Clear, then Step, then Start.
		parent.parent.parent.activity.videoGroup.viewPager.setAdapter(parent.parent.parent.activity.videoGroup.getAdapter());
		parent.parent.parent.activity.videoGroup.viewPager.setCurrentItem(position, false);
		callback.enableAllDevices();
		parent.parent.parent.activity.videoGroup.postDelayed(new GiftEffectFinishRunnable(this, view, position), 1000L);
	}
}

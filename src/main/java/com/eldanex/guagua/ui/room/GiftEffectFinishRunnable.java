/*
 * Last link of the gift-effect chain. It removes the carried view from the activity's videoArea if
 * there is one, shows tipLayout, and falls back to RoomLoader's default page when the seat at
 * position is not occupied.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.guagua.room.RoomLoader;

final class GiftEffectFinishRunnable implements Runnable
{
	final GiftEffectAdapterRunnable parent;
	private final View view;
	private final int position;

	GiftEffectFinishRunnable(GiftEffectAdapterRunnable gifteffectadapterrunnable, View view, int i)
	{
		parent = gifteffectadapterrunnable;
		this.view = view;
		position = i;
	}

	@Override
	public final void run()
	{
		if (view != null)
			((FrameLayout) parent.parent.parent.parent.activity.videoArea).removeView(view);
		if (parent.parent.parent.parent.activity.tipLayout != null)
			parent.parent.parent.parent.activity.tipLayout.setVisibility(View.VISIBLE);
		// isSeatOccupied is static; the result of the preceding getInstance call is discarded.
		RoomLoader.getInstance();
		if (!RoomLoader.isSeatOccupied(position))
			RoomLoader.getInstance().selectDefaultPage();
	}
}

/*
 * Receives each loaded gift bitmap and, instead of showing it at once, posts a GiftBitmapRunnable
 * on the activity's handler. That runnable shows the gift toast 1600 ms after the load.
 */
package com.eldanex.guagua.ui.room;

import android.graphics.Bitmap;

import com.eldanex.guagua.gift.GiftAnimData;
import com.eldanex.guagua.gift.OnBitmapLoadListener;

final class GiftBitmapListener implements OnBitmapLoadListener
{
	final RoomActivity activity;

	GiftBitmapListener(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void onBitmapLoaded(GiftAnimData giftanimdata, Bitmap bitmap)
	{
		activity.handler.postDelayed(new GiftBitmapRunnable(this, giftanimdata, bitmap), 1600L);
	}
}

/*
 * Deferred step of GiftBitmapListener. It holds the gift data and bitmap captured at load time
 * and, when the handler runs it, passes both to RoomActivity.showGiftToast.
 */
package com.eldanex.guagua.ui.room;

import android.graphics.Bitmap;

import com.eldanex.guagua.gift.GiftAnimData;

final class GiftBitmapRunnable implements Runnable
{
	final GiftBitmapListener parent;
	private final GiftAnimData giftItem;
	private final Bitmap bitmap;

	GiftBitmapRunnable(GiftBitmapListener giftbitmaplistener, GiftAnimData giftanimdata, Bitmap bitmap)
	{
		parent = giftbitmaplistener;
		giftItem = giftanimdata;
		this.bitmap = bitmap;
	}

	@Override
	public final void run()
	{
		parent.activity.showGiftToast(giftItem, bitmap);
	}
}

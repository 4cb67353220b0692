/*
 * Universal Image Loader calls this listener when a thumbnail load ends. A loaded bitmap becomes a
 * GiftAnimData that is queued on the activity's GiftAnimPlayer.
 */
package com.eldanex.guagua.room;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.eldanex.guagua.gift.GiftAnimData;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.modules.util.Logger;

/**
 * Image-load listener that queues a gift animation once the gift's thumbnail bitmap arrives.
 */
final class QuotaGiftImageListener extends SimpleImageLoadingListener 
{

    /**
     * Read at completion time rather than at construction, so the activity is checked when the
     * image actually arrives.
     */
    final RoomLoader controller;
    /**
     * The gift type passed in as booth; it goes into giftTypeId.
     */
    private final int giftId;

    QuotaGiftImageListener(RoomLoader roomLoader, int booth) 
    {
        controller = roomLoader;
        giftId = booth;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // A null bitmap queues nothing, so that gift shows no animation.
        if(bitmap != null)
        {
            GiftAnimData data = new GiftAnimData();
            data.animType = 6;
            data.thumbnail = bitmap;
            // The player gets the thumbnail together with the gift type it belongs to.
            data.giftTypeId = giftId;
            // Logged under the RoomLoader tag, so the line appears with the room loader's output.
            Logger.info("RoomLoader", "myImageLoadingListener");
            // The activity may already be gone when the load finishes; without it the animation is
            // dropped.
            if(controller.activity != null)
                GiftAnimPlayer.getInstance(controller.activity).play(data);
        }
    }

    /**
     * A failed load also queues nothing, the same as a null bitmap.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }
}

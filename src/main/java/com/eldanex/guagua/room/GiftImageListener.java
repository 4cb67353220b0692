package com.eldanex.guagua.room;

import android.graphics.Bitmap;

import com.b.a.b.a.a_2;
import com.b.a.b.a.g;
import com.eldanex.anim.widget.GuaGuaAnimView;
import com.eldanex.guagua.gift.GiftAnimData;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.modules.log.Logger;

/**
 * Image-load listener that queues a gift animation once the thumbnail bitmap is ready. A null
 * bitmap queues nothing.
 */
public final class GiftImageListener implements g{
	final RoomLoader host;
    GuaGuaAnimView animView;
    public int giftType;
    
    public int giftId;
    public GiftImageListener(RoomLoader loader, int id){
        host = loader;
        giftId = id;
        // The default type is 7. Callers set giftType to 6 when the gift id should travel with the
        // animation.
        this.giftType = 7;
        animView = null;
        
    }
    @Override
    public final void a(final Bitmap bitmap)
    {

    	if (bitmap != null) {
        	GiftAnimData animData = new GiftAnimData();
        	animData.animType = this.giftType;
        	animData.thumbnail = bitmap;
        	if (this.giftType == 6) {
					animData.giftTypeId = this.giftId;
			}
			Logger.error("RoomLoader", "myImageLoadingListener");
			GiftAnimPlayer.getInstance(host.activity)
					.enqueue(animData);
		}
		
    }
    @Override
	public final void a(a_2 reason) {
		
	}
}

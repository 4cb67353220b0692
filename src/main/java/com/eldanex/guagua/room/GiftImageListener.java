/*
 * Image-load listener that builds a GiftAnimData from a gift thumbnail once it has loaded, and
 * plays it through GiftAnimPlayer for the loader's activity. giftType starts at 7 and is public,
 * so callers can change it; only type 6 also carries the gift id. Failed loads are ignored.
 */
package com.eldanex.guagua.room;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.eldanex.anim.widget.GuaGuaAnimView;
import com.eldanex.guagua.gift.GiftAnimData;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.modules.util.Logger;

public final class GiftImageListener extends SimpleImageLoadingListener{
	final RoomLoader host;
    GuaGuaAnimView animView;
    public int giftType;
    
    public int giftId;
    public GiftImageListener(RoomLoader loader, int id){
        host = loader;
        giftId = id;
        this.giftType = 7;
        animView = null;
        
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, final Bitmap bitmap)
    {

    	// A null bitmap plays nothing, the same outcome as a failed load.
    	if (bitmap != null) {
        	GiftAnimData animData = new GiftAnimData();
        	animData.animType = this.giftType;
        	animData.thumbnail = bitmap;
        	if (this.giftType == 6) {
					animData.giftTypeId = this.giftId;
			}
			Logger.error("RoomLoader", "myImageLoadingListener");
			GiftAnimPlayer.getInstance(host.activity)
					.play(animData);
		}
		
    }
    @Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
		
	}
}

package com.eldanex.guagua.adapter;

import android.graphics.Bitmap;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.widget.RemoteImageView;

/**
 * Retries the avatar with round-head options only when the failure is HDIMAGE_NOTFOUND. Other
 * failures and successes are ignored.
 */
final class AvatarLoadListener implements com.b.a.b.a.g {
	final AttentAnchorAdapter adapter;
	private final String imageUrl;
	private final RemoteImageView avatarView;
	
	AvatarLoadListener(AttentAnchorAdapter obj, String url, RemoteImageView imageView) {
		adapter = obj;
		imageUrl = url;
		avatarView = imageView;
	}

	@Override
    public final void a(com.b.a.b.a.a_2 failure) {
	    if(failure != null && failure.a() == com.b.a.b.a.b_2.HDIMAGE_NOTFOUND) {
	    	adapter.imageLoader.a(imageUrl, avatarView, GuaGuaApplication.roundHeadOptions);
	    }
    }

	@Override
    public final void a(Bitmap loadedBitmap) {}
}

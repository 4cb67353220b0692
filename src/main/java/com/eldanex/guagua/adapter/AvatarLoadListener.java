/*
 * Image-loading listener bound to one avatar URL and view. On an IO_ERROR failure it has the
 * owning AttentAnchorAdapter's imageLoader display that URL again with the application's
 * round-head options, and it ignores every other outcome.
 */
package com.eldanex.guagua.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.widget.RemoteImageView;

/**
 * Retries the avatar with round-head options only when the failure is IO_ERROR. Other
 * failures and successes are ignored.
 */
final class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final AttentAnchorAdapter adapter;
	private final String imageUrl;
	private final RemoteImageView avatarView;
	
	AvatarLoadListener(AttentAnchorAdapter obj, String url, RemoteImageView imageView) {
		adapter = obj;
		imageUrl = url;
		avatarView = imageView;
	}

	@Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failure) {
	    if(failure != null && failure.getType() == com.nostra13.universalimageloader.core.assist.FailReason.FailType.IO_ERROR) {
	    	// This retries the stored imageUrl rather than the callback's imageUri, and it passes
	    	// no listener, so a second failure does not start another retry.
	    	adapter.imageLoader.displayImage(imageUrl, avatarView, GuaGuaApplication.roundHeadOptions);
	    }
    }

	@Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {}
}

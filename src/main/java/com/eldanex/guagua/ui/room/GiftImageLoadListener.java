/*
 * Hands a successfully loaded image to QuickGiftFragment.setBitmap; a failed load or a null bitmap
 * leaves the fragment unchanged.
 */
package com.eldanex.guagua.ui.room;

import android.graphics.Bitmap;
import android.view.View;

final class GiftImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final QuickGiftFragment fragment;

    GiftImageLoadListener(final QuickGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failure) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap is skipped, so setBitmap only receives a decoded image.
        if (null != bitmap) {
            this.fragment.setBitmap(bitmap);
        }
    }
}

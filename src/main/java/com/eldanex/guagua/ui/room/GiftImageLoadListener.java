package com.eldanex.guagua.ui.room;

import android.graphics.Bitmap;

final class GiftImageLoadListener implements com.b.a.b.a.g {
    final QuickGiftFragment fragment;

    GiftImageLoadListener(final QuickGiftFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Failure is ignored; the fragment keeps whatever image it had.
     */
    @Override
    public final void a(com.b.a.b.a.a_2 failure) {

    }

    @Override
    public final void a(Bitmap bitmap) {
        // A null bitmap is ignored.
        if (null != bitmap) {
            this.fragment.setBitmap(bitmap);
        }
    }
}

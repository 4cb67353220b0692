package com.eldanex.guagua.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler extends Handler {
    private final ImageCallback callback;
    final ImageLoader owner;
    private final int resourceId;
    private final ImageView view;

    ImageLoadHandler(ImageLoader owner2, ImageCallback callback2, ImageView view2, int resourceId2) {
        this.owner = owner2;
        this.callback = callback2;
        this.view = view2;
        this.resourceId = resourceId2;
    }

    public final void handleMessage(Message message) {
        this.callback.onImageLoaded((Drawable) message.obj, this.view);
    }
}

/*
 * Hands a drawable produced on a loader thread to the callback. This runs on the thread whose
 * looper the handler was created with, and the drawable is paired with the target view.
 */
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

    ImageLoadHandler(ImageLoader owner, ImageCallback callback, ImageView view, int resourceId) {
        this.owner = owner;
        this.callback = callback;
        this.view = view;
        this.resourceId = resourceId;
    }

    /**
     * Whatever drawable the worker thread attached as obj is passed through unchanged, including
     * null.
     */
    public final void handleMessage(Message message) {
        this.callback.onImageLoaded((Drawable) message.obj, this.view);
    }
}

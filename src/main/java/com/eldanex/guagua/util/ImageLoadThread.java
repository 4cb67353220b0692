/*
 * Loads a raw-resource drawable off the calling thread and stores it in the owning loader's cache
 * behind a soft reference. It then posts the drawable to the reply handler as a message with what
 * 0 and the drawable as obj.
 */
package com.eldanex.guagua.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoadThread extends Thread {
    final ImageLoader owner;
    private final Handler replyHandler;
    private final int resourceId;

    ImageLoadThread(ImageLoader owner2, int resourceId2, Handler handler) {
        this.owner = owner2;
        this.resourceId = resourceId2;
        this.replyHandler = handler;
    }

    public final void run() {
        Drawable drawable = UiUtils.loadRawDrawable(this.resourceId, this.owner.context);
        // The drawable is cached before it is posted, so a later load call can return it directly
        // while it is still softly reachable.
        this.owner.drawableCache.put(Integer.valueOf(this.resourceId), new SoftReference<>(drawable));
        Message message = this.replyHandler.obtainMessage(0, drawable);
        this.replyHandler.sendMessage(message);
    }
}

/*
 * Returns the cached drawable for a raw resource id at once, or starts a background load and
 * returns null so the callback supplies the image later. The cache holds soft references, so the
 * garbage collector can clear entries under memory pressure, and those ids are then loaded again.
 */
package com.eldanex.guagua.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ImageLoader {
    Context context;
    HashMap<Integer, SoftReference<Drawable>> drawableCache;

    public ImageLoader(Context context2) {
        this.context = context2;
        this.drawableCache = new HashMap<>();
    }

    /**
     * A null return means the image will arrive through the callback. The handler is constructed
     * here, so the caller's thread needs a Looper. A cached entry whose drawable was collected
     * falls through to a new load, and each call for an uncached id starts its own thread.
     */
    public final Drawable load(int resId, ImageView imageView, ImageCallback callback) {
        if (this.drawableCache.containsKey(Integer.valueOf(resId))) {
            Drawable cacheDrawable = this.drawableCache.get(Integer.valueOf(resId)).get();
            if (cacheDrawable != null) {
                return cacheDrawable;
            }
        }
        ImageLoadHandler imageLoadHandler = new ImageLoadHandler(this, callback, imageView, resId);
        new ImageLoadThread(this, resId, imageLoadHandler).start();
        return null;
    }
}

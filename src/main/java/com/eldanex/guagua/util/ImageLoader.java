/*
 * Returns a resource drawable from a cache of soft references keyed by resource id, or starts a
 * background load and returns null when the entry is absent or cleared.
 */
package com.eldanex.guagua.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader {
    Context context;
    Map<Integer, SoftReference<Drawable>> drawableCache;

    public ImageLoader(Context context2) {
        this.context = context2;
        // Loader threads write the cache while the main thread reads it.
        this.drawableCache = new ConcurrentHashMap<>();
    }

    public final Drawable load(int resId, ImageView imageView, ImageCallback callback) {
        if (this.drawableCache.containsKey(Integer.valueOf(resId))) {
            // The garbage collector may clear the soft reference at any time, so get() can return
            // null; that case falls through to a reload.
            Drawable cacheDrawable = this.drawableCache.get(Integer.valueOf(resId)).get();
            if (cacheDrawable != null) {
                return cacheDrawable;
            }
        }
        ImageLoadHandler imageLoadHandler = new ImageLoadHandler(this, callback, imageView, resId);
        // Each miss starts a new thread, even for an id already being loaded.
        new ImageLoadThread(this, resId, imageLoadHandler).start();
        return null;
    }
}

/*
 * Callback through which a loaded drawable is delivered together with the view that asked for it.
 */
package com.eldanex.guagua.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageCallback {
    void onImageLoaded(Drawable drawable, ImageView imageView);
}

/*
 * Callback that hands over a loaded bitmap together with its gift animation data.
 */
package com.eldanex.guagua.gift;

import android.graphics.Bitmap;

public interface OnBitmapLoadListener {
	void onBitmapLoaded(GiftAnimData animData, Bitmap bitmap);
}

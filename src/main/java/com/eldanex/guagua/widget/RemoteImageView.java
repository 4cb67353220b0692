/*
 * ImageView that catches exceptions while drawing and setting bitmaps. onDraw notes the current
 * bitmap and draws normally. If drawing throws while that bitmap has been recycled, it clears the
 * image, asks the image loader to load it again from the URL held in the view's tag, and draws
 * once more.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eldanex.modules.util.Logger;

public class RemoteImageView extends ImageView {

	private static String TAG = "RemoteImageView";

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Bitmap lastBitmap;
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			Drawable drawable = this.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				lastBitmap = bitmap;
				// Only logs here; the recovery runs in the catch block if drawing then fails.
				if (bitmap != null && bitmap.isRecycled()) {
					Logger.debug(TAG, TAG + " onDraw reset imageBitmap id:" + this.getId());
				}
			}
			super.onDraw(canvas);
		} catch (Exception e) {
			Logger.error(TAG, TAG + " " + e.toString());
			Drawable drawable = this.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null && bitmap.isRecycled()) {
					this.setImageBitmap(null);
					// The reload works only if the tag's string form is the image URL; with no tag
					// the view is simply left empty.
					if (this.getTag() != null) {
						String url = this.getTag().toString();
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, this);
					}
					Logger.debug(TAG, TAG + " onDraw reset imageBitmap id:" + this.getId());
				}
			}
			// Draws again after clearing, so this frame shows no bitmap instead of the recycled
			// one.
			super.onDraw(canvas);
		}

	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RemoteImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		try {
			super.setImageBitmap(bm);
		} catch (Exception e) {
			// Logs the bitmap's size as row bytes times height; for example, 400 bytes per row and
			// 300 rows give 120000.
			Logger.error(TAG, "setImageBitmap size:" + (bm.getRowBytes() * bm.getHeight()) + " err:" + e.toString());
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

}

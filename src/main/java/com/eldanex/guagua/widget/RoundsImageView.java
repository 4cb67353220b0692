/*
 * Draws its bitmap drawable with rounded corners. Each onDraw copies the current bitmap into a new
 * ARGB_8888 bitmap masked by a rounded rectangle, then scales that copy to fill the view. If
 * drawing fails, a recycled bitmap is cleared and reloaded from the URL stored in the view's tag,
 * and a memory error triggers a garbage collection.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundsImageView extends ImageView {

	private Paint paint;
	/**
	 * Counts failed rounding attempts over the whole life of the view and is never reset. Once it
	 * reaches 2, roundBitmap returns null and drawBitmapOnCanvas draws nothing.
	 */
	int oomRetries = 0;
	
	public RoundsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	public RoundsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	/**
	 * Corner radius in pixels, truncated to int when passed to roundBitmap.
	 */
	private float mCornerRadius = 6;

	/**
	 * An opaque rounded rectangle is painted first, then SRC_IN keeps bitmap pixels only where
	 * that shape was drawn. The rectangle reaches r pixels below the bitmap, so its bottom corners
	 * fall outside the canvas and only the top two corners come out rounded.
	 */
	private Bitmap roundBitmap(Bitmap bitmap, int r) {
		Bitmap roundBitmap = null;
		if (oomRetries < 2) {
			try {
				roundBitmap = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(roundBitmap);
				Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()
						+ r);
				RectF rectF = new RectF(rect);

				paint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				paint.setColor(0xff424242);
				canvas.drawRoundRect(rectF, r, r, paint);

				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bitmap, rect, rect, paint);
			} catch (Exception e) {
				System.gc();
				oomRetries++;
				return roundBitmap(bitmap, r);
			} catch (OutOfMemoryError o) {
				System.gc();
				oomRetries++;
				return roundBitmap(bitmap, r);
			}
		}
		return roundBitmap;
	}

	/**
	 * The whole bitmap is stretched to the view's current size. paint.reset clears the SRC_IN mode
	 * left on the shared paint by roundBitmap; without it, the copy would be composited against
	 * what is already on the canvas.
	 */
	private void drawBitmapOnCanvas(Bitmap bitmap, Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Rect dst = new Rect(0, 0, getWidth(), getHeight());
		paint.reset();
		canvas.save();
		canvas.drawBitmap(bitmap, src, dst, paint);
		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = null;
		try {
			drawable = getDrawable();
			if (drawable != null) {
				// The cast assumes a BitmapDrawable; any other drawable throws ClassCastException
				// and is handled by the first catch.
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				Bitmap round = roundBitmap(bitmap, (int) mCornerRadius);
				drawBitmapOnCanvas(round, canvas);
			} else {
				super.onDraw(canvas);
			}
		} catch (Exception e) {
			drawable = getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				// A recycled bitmap cannot be drawn, so the image is cleared and reloaded by
				// treating the tag as its URL. Otherwise rounding is tried again. In both cases
				// super.onDraw then draws the current drawable as usual.
				if (bitmap != null && bitmap.isRecycled()) {
					setImageBitmap(null);
					if (getTag() != null) {
						final String bitmapUrl = getTag().toString();
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bitmapUrl, this);
					}
				} else {
					Bitmap round = roundBitmap(bitmap, (int) mCornerRadius);
					drawBitmapOnCanvas(round, canvas);
				}
			}
			super.onDraw(canvas);
		} catch (OutOfMemoryError o) {
			System.gc();
		}
	}

	/**
	 * Exceptions from the platform setter are swallowed, so a failed set leaves the previous image
	 * in place.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		try {
			super.setImageBitmap(bitmap);
		} catch (Exception e) {

		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}
}

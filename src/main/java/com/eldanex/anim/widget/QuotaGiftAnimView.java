/*
 * Combines two sprite kinds. A ZoomingSprite is built lazily on the first frame from the gift
 * picture and the prerendered amount pictures, and FallingSprite copies are added when the zoom
 * reports its transition. nextFrame updates every sprite and continues while the zoom or any
 * falling copy is unfinished. drawFrame paints the falling copies first, so the zoomed gift stays
 * on top.
 */
package com.eldanex.anim.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.eldanex.anim.sprite.FallingSprite;
import com.eldanex.anim.sprite.ZoomingSprite;

import java.util.ArrayList;

/**
 * A gift sent in a set amount: the picture zooms to the upper middle and shakes under the amount
 * ("x299"); when the amount appears, small copies of the gift rain down. It ends when the picture
 * has faded and the last copy has fallen out of sight.
 */
public class QuotaGiftAnimView extends GuaGuaAnimView {
	static final int ZOOM_FRAMES = 25;
	static final int FALLING_COUNT = 20;
	/** ZoomingSprite shows one amount picture per shake step. */
	private static final float[] SHAKE_SIZES = { 1f, 1.2f, 0.9f, 1.1f, 0.95f, 1f };

	private final Bitmap source;
	private final int count;
	private ZoomingSprite zooming;
	private final ArrayList<FallingSprite> falling = new ArrayList<FallingSprite>();
	private Bitmap small;

	public QuotaGiftAnimView(Context context, Bitmap bitmap, int count) {
		super(context);
		this.source = bitmap;
		this.count = count;
	}

	@Override
	protected boolean nextFrame() {
		if (source == null) {
			reportError("quota gift without picture");
			return false;
		}
		int width = areaWidth();
		int height = areaHeight();
		if (zooming == null) {
			// The main picture is capped at a quarter of the shorter area side and the falling
			// copies at an eighth, for example 180 and 90 pixels on a 720x1280 area.
			Bitmap bitmap = fit(source, Math.min(width, height) / 4);
			small = fit(source, Math.min(width, height) / 8);
			zooming = new ZoomingSprite(width, height, ZOOM_FRAMES, bitmap, amountFrames(bitmap));
		}
		zooming.update();
		if (zooming.hasTransitioned()) {
			// Each frame on which hasTransitioned is true adds FALLING_COUNT new copies at once.
			for (int i = 0; i < FALLING_COUNT; i++) {
				falling.add(new FallingSprite(width, height, small));
			}
		}
		// Every sprite is updated each frame, finished or not, and a single unfinished sprite is
		// enough to continue.
		boolean more = !zooming.isDone();
		for (FallingSprite sprite : falling) {
			sprite.update();
			if (!sprite.isFinished()) {
				more = true;
			}
		}
		return more;
	}

	/**
	 * The amount text drawn at the shake sizes, all on pictures of one size so that they line up.
	 */
	private Bitmap[] amountFrames(Bitmap gift) {
		String text = "x" + count;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text size follows half the gift's height, with 12 px as the floor; a 180 px gift gives
		// 90.
		float baseSize = Math.max(gift.getHeight() / 2f, 12f);
		paint.setTextSize(baseSize * 1.2f);
		// Sized for the largest shake size, 1.2, plus 8 px so the stroke is not cut off; all
		// frames share this size.
		int width = (int) paint.measureText(text) + 8;
		int height = (int) (baseSize * 1.6f);
		Bitmap[] frames = new Bitmap[SHAKE_SIZES.length];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(frames[i]);
			paint.setTextSize(baseSize * SHAKE_SIZES[i]);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.WHITE);
			// Centres the span from ascent to descent on the picture's middle; ascent is negative,
			// so the baseline ends up below the middle.
			float y = height / 2f - (paint.ascent() + paint.descent()) / 2f;
			canvas.drawText(text, width / 2f, y, paint);
			// Stroke first, then an orange fill over it, which leaves the text with a white
			// outline.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xffff6a00);
			canvas.drawText(text, width / 2f, y, paint);
		}
		return frames;
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		// There is nothing to draw before the first nextFrame has built the sprites.
		if (zooming == null) {
			return;
		}
		for (FallingSprite sprite : falling) {
			sprite.draw(canvas);
		}
		zooming.draw(canvas);
	}
}

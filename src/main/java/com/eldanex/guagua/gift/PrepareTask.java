/*
 * Builds the sprites for a gift shape animation in the background, then starts the animation on
 * the UI thread. doInBackground loads positions if the view has none, creates a first wave of
 * fading sprites from the stars bitmap and a late wave from the center or special frame bitmaps,
 * and staggers their start delays. onPostExecute hands both waves to the view, registers its frame
 * callback for redraws, and schedules StartRunnable, which pauses the animation and later hides
 * it.
 */
package com.eldanex.guagua.gift;

import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldanex.lib.gif.GifManager;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;

final class PrepareTask extends AsyncTask {
	final ShapeAnimView view;
	private ArrayList<Sprite> sprites;
	private ArrayList<Sprite> lateSprites;
	private long delay;

	PrepareTask(ShapeAnimView view) {
		this.view = view;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (view.positions == null || view.positions.size() <= 0) {
			view.shapeDrawable = new PointsLoader(view.context, view.animKey);
			view.shapeDrawable.load();
			view.positions = view.shapeDrawable.getPoints();
		}
		if (view.positions == null || view.positions.size() <= 0) {
			return null;
		}
		delay = 400;
		sprites = new ArrayList<Sprite>();
		final int snum = view.positions.size();
		// Spreads about 4000 ms over the sprites; snum is at least 1 here, and above 4000 points
		// the step becomes 0.
		int delta = 4000 / snum;
		// This local delay and the field this.delay are separate counters: the field times the
		// first wave and, after both loops, the StartRunnable post, while the local one times the
		// late wave.
		long delay = this.delay;
		for (int i = 0; i < snum; ++i) {
			PointF position = view.positions.get(i);
			// Null points are skipped without advancing the field delay.
			if (position == null) {
				continue;
			}
			Sprite sprite = new Sprite(view, view.starsBitmap);
			sprite.setInitialPosition(position);
			sprite.fadeOut = true;
			this.delay += delta;
			if (i < 10) {
				delay += delta;
			}
			sprite.start(this.delay, i);
			sprite.resetColor();
			sprites.add(sprite);
		}
		lateSprites = new ArrayList<Sprite>();
		// Example with 100 non-null points: delta is 40, the field reaches 400 + 100 × 40 = 4400,
		// and the local reaches 400 + 10 × 40 = 800 and is raised to 1500, so late sprite i starts
		// at 1500 + 40(i + 1) and the field ends at 8400.
		if (delay < 1500) {
			delay = 1500;
		}
		// Exactly 166 or 109 points trigger the view's loaders for the extra bitmaps the second
		// loop uses at those counts.
		if (snum == 166) {
			view.loadFrames();
		} else if (snum == 109) {
			view.loadForeverFrame();
		}
		// the step set for a special frame also applies to the sprites after it
		for (int i = 0; i < snum; ++i) {
			Sprite sprite;
			// With 166 points, the last four late sprites use the four frame bitmaps with a 200 ms
			// step; with 109, the sprite at 109 minus foreverAssets.length uses foreverBitmap with
			// a 300 ms step.
			if (snum == 166) {
				if (i == 162) {
					sprite = new Sprite(view, view.frameOne);
					delta = 200;
				} else if (i == 163) {
					sprite = new Sprite(view, view.frameTwo);
					delta = 200;
				} else if (i == 164) {
					sprite = new Sprite(view, view.frameThree);
					delta = 200;
				} else if (i == 165) {
					sprite = new Sprite(view, view.frameFour);
					delta = 200;
				} else {
					sprite = new Sprite(view, view.centerBitmap);
				}
			} else if (snum == 109 && i == 109 - view.foreverAssets.length) {
				sprite = new Sprite(view, view.foreverBitmap);
				delta = 300;
			} else {
				sprite = new Sprite(view, view.centerBitmap);
			}
			sprite.setInitialPosition(view.positions.get(i));
			this.delay += delta;
			delay += delta;
			sprite.start(delay, i);
			sprite.resetColor();
			lateSprites.add(sprite);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Both lists are null only when doInBackground returned before building them, as happens
		// when there are no positions.
		if (!view.running || (lateSprites == null && sprites == null)) {
			view.stopAnim();
		} else {
			// The late wave becomes the primary set and the first wave the secondary one; the view
			// draws both.
			view.primaryShapes = new ArrayList<Sprite>(lateSprites);
			view.secondaryShapes = new ArrayList<Sprite>(sprites);
			Logger.debug("ShapeAnimVIew", "onPostExecute");
			GifManager.getInstance().register(view.frameCallback);
			// The post waits for the field delay, which is the sum of the start value and both
			// waves' steps.
			new Handler()
					.postDelayed(new StartRunnable(this),
							delay);
		}
	}
}

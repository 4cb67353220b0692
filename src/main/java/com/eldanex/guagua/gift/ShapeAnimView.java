/*
 * Custom view that draws a gift animation from two sprite lists around a downloaded center image.
 * startAnim loads the image through Universal Image Loader. On success the image is scaled, the
 * star background is loaded, a PrepareTask is started and the play listener receives the image.
 * draw paints secondaryShapes first, then primaryShapes, leaving out some sprites for certain list
 * sizes. stopAnim ends playback once, unregisters the frame callback and tells the end listener.
 */
package com.eldanex.guagua.gift;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.lib.gif.GifManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShapeAnimView extends View implements SurfaceHolder.Callback, com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	/**
	 * Known sprite counts of the shape lists; draw uses them to choose which sprites to skip.
	 */
	private final int shapeCountA = 166;
	private final int shapeCountB = 109;
	private final int shapeCountC = 117;
	ArrayList<Sprite> primaryShapes;
	ArrayList<Sprite> secondaryShapes;
	/**
	 * Static, so the size measured by the latest setParentView is shared by every instance.
	 */
	static int parentHeight;
	static int parentWidth;
	boolean running;
	/** Set when the sprites start their final fade (StartRunnable). */
	boolean paused;
	Bitmap frameOne;
	Bitmap frameTwo;
	Bitmap frameThree;
	Bitmap frameFour;
	String animKey;
	private String animUrl;
	Context context;
	private OnFinishListener endListener;
	private OnBitmapLoadListener playListener;
	private GiftAnimData giftInfo;
	/**
	 * Four frame images loaded by loadFrames. Their count is also how many sprites draw leaves out
	 * of a 166-sprite list.
	 */
	private String[] frameAssets = { "tian_9999.png", "chang_9999.png", "di_9999.png", "jiu_9999.png" };
	InvalidateCallback frameCallback;
	PointsLoader shapeDrawable;
	boolean loaded = false;
	/**
	 * Images are cached on disc only, not in memory.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc().build();
	/**
	 * Counts retries after failed image loads.
	 */
	private int loadAttempts = 0;
	float scale = 0;
	Matrix matrix = new Matrix();
	float alpha = 0;
	/** 中间gift图片 */
	Bitmap centerBitmap;
	/** 背景星星 */
	Bitmap starsBitmap;
	/** fore底图: Forever_999.png */
	Bitmap foreverBitmap;
	/** fore底图资源 */
	String[] foreverAssets = { "Forever_999.png" };
	ArrayList<PointF> positions;
	/** 动画进度 */
	float progress = 0;
	/**
	 * First primary sprite drawn when the primary list has 117 entries.
	 */
	private static int shapeStartIndex = 32;
	boolean shapeLoadCompleted = false;

	public ShapeAnimView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ShapeAnimView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		init();
	}

	/**
	 * Stretches to exactly width by height, with filtering; for example, 120x80 to 60x60 uses
	 * factors 0.5 and 0.75.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		Matrix localMatrix = new Matrix();
		float f1 = width / bitmap.getWidth();
		float f2 = height / bitmap.getHeight();
		localMatrix.postScale(f1, f2);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), localMatrix, true);
	}

	/**
	 * Returns -1 for null, empty or unparsable text; for example, "abc" gives -1.0 and "2.5" gives
	 * 2.5.
	 */
	static float parseFloatOrDefault(String numberStr) {
		float f = -1.0F;
		if (!TextUtils.isEmpty(numberStr)) {
			try {
				f = Float.parseFloat(numberStr);
			} catch (NumberFormatException ex) {
				// data error.
			}
		}

		return f;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	private Bitmap loadAssetBitmap(String fileName) {
		AssetManager am = this.getResources().getAssets();
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			in = am.open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	private void init() {
		// Starts as running so that the first stopAnim call takes effect.
		running = true;
		frameCallback = new InvalidateCallback(this);
	}

	/**
	 * Synchronized and guarded by running, so the end listener is told only once, however many
	 * times this is called (surface loss, load failure). For the player, this posts removal of the
	 * view.
	 */
	final synchronized void stopAnim() {
		if (running) {
			running = false;
			GifManager.getInstance().unregister(frameCallback);
			if (endListener != null) {
				endListener.onFinish();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (canvas == null) {
			return;
		}
		if (secondaryShapes != null) {
			int secondCount = secondaryShapes.size();
			// 109 secondary sprites draws the first 108, one dropped per forever asset. 166 draws
			// the first 162, four dropped for the frame assets. Other sizes draw all.
			if (secondCount == shapeCountB) {
				secondCount = shapeCountB - foreverAssets.length;
			} else if (secondCount == shapeCountA) {
				secondCount = shapeCountA - frameAssets.length;
			}
			if (secondCount > 0) {
				for (int i = 0; i < secondCount && i < secondaryShapes.size(); i++) {
					secondaryShapes.get(i).draw(canvas);
				}
			}
		}
		if (primaryShapes != null && primaryShapes.size() > 0) {
			int startIndex = 0;
			int count = startIndex;
			// With 117 primary sprites the first 32 are skipped and 85 drawn; any other size draws
			// from index 0.
			if (primaryShapes != null && primaryShapes.size() == 117) {
				count = shapeStartIndex;
			}
			for (int i = count; i < primaryShapes.size(); i++) {
				((Sprite) primaryShapes.get(i)).draw(canvas);
			}
		}
	}

	public void setGiftAnim(GiftAnimData gift) {
		giftInfo = gift;
	}

	public void setOnShapeAnimEndListener(OnFinishListener listener) {
		endListener = listener;
	}

	public void setOnShapeAnimPlayListener(OnBitmapLoadListener listener) {
		playListener = listener;
	}

	public void setParentView(FrameLayout paramFrameLayout) {
		if (paramFrameLayout != null) {
			// Measured sizes are 0 if the parent has not been laid out yet.
			parentHeight = paramFrameLayout.getMeasuredHeight();
			parentWidth = paramFrameLayout.getMeasuredWidth();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Requests the image again with this view as callback, so the result arrives in
		// onLoadingComplete or onLoadingFailed.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(animUrl, displayOptions, this);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		stopAnim();
	}

	public final void loadForeverFrame() {
		// Loaded once and scaled to 150x100.
		if (foreverBitmap == null) {
			foreverBitmap = scaleBitmap(loadAssetBitmap(foreverAssets[0]), 150, 100);
		}
	}

	public final void loadFrames() {
		// Each frame is loaded once and scaled to 60x60; later calls reuse it.
		if (frameOne == null) {
			frameOne = scaleBitmap(loadAssetBitmap(frameAssets[0]), 60, 60);
		}
		if (frameTwo == null) {
			frameTwo = scaleBitmap(loadAssetBitmap(frameAssets[1]), 60, 60);
		}
		if (frameThree == null) {
			frameThree = scaleBitmap(loadAssetBitmap(frameAssets[2]), 60, 60);
		}
		if (frameFour == null) {
			frameFour = scaleBitmap(loadAssetBitmap(frameAssets[3]), 60, 60);
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap paramBitmap) {
		// The scaled image is kept even after stopAnim, but the rest continues only while running.
		centerBitmap = scaleBitmap(paramBitmap, 40, 40);
		if (running) {
			// 加载背景星星
			starsBitmap = loadAssetBitmap("fiexdgift_bg_stars.png");
			new PrepareTask(ShapeAnimView.this).execute();
			if (playListener != null) {
				playListener.onBitmapLoaded(giftInfo, centerBitmap);
			}
		}
	}

	public final void startAnim(String key, String url) {
		animKey = key;
		animUrl = url;
		// The load is asynchronous; the result arrives in onLoadingComplete or onLoadingFailed.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, displayOptions, this);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Retries while the counter is 0 to 3, so four retries follow the first failure. After
		// that the animation is stopped and the player moves on.
		if (loadAttempts <= 3) {
			loadAttempts++;
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(animUrl, displayOptions, this);
		} else {
			stopAnim();
		}
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}

/*
 * SurfaceView for a room background that starts a new BackgroundDrawThread each time its surface
 * is created and keeps a generation number across create and destroy events.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RoomBackgroundSurfaceview extends SurfaceView implements SurfaceHolder.Callback {
	private BackgroundDrawThread drawThread;
	int generation = 0;
	int createdCount = 0;

	public RoomBackgroundSurfaceview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.getViewTreeObserver().addOnPreDrawListener(new PreDrawSizeListener(this));
		this.getHolder().addCallback(this);
	}

	public RoomBackgroundSurfaceview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		createdCount++;
		// Example: the first create sets both the count and the generation to 1, destroy raises
		// the generation to 2, and the next create sets both to 2 and starts a new thread.
		generation = createdCount;
		drawThread = new BackgroundDrawThread(this, this.getHolder());
		drawThread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		generation++;

	}

}

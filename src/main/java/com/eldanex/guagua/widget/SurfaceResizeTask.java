/*
 * Runnable that sets the surface layout of the player view to a fixed pixel width and height;
 * VideoPlayerView.postResize posts it to that surface.
 */
package com.eldanex.guagua.widget;

import android.widget.FrameLayout;

final class SurfaceResizeTask implements Runnable {
	final VideoPlayerView videoView;
	private final int width;
	private final int height;

	SurfaceResizeTask(VideoPlayerView videoView, int w, int h) {
		this.videoView = videoView;
		this.width = w;
		this.height = h;
	}

	@Override
	public final void run() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.surfaceView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		videoView.surfaceView.setLayoutParams(lp);
	}
}

/*
 * Binds a GLSurfaceView to one slot of an RtpMobilePlayer and acts as its own renderer, so the GL
 * thread calls into the player on each surface change and frame. micIndex stays -1 and player
 * stays null until setStreamingPlayer runs, and every callback skips the player until both are
 * set. stopGLThread and ensureGLThread pause and resume the GL thread in pairs through the stopped
 * flag.
 */
package com.eldanex.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Surface one mic's video is drawn on: the native player renders the slot's current frame into
 * this view's GL context on every frame.
 */
public class RtpVideoSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private RtpMobilePlayer player;
	private int micIndex = -1;
	private boolean rendererSet = false;
	/** stopGLThread ran and the GL thread is paused. */
	private boolean stopped = false;

	public RtpVideoSurfaceView(Context context) {
		super(context);
	}

	public RtpVideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts drawing the given mic slot of the player; the GL thread is started on the first call.
	 */
	public final void setStreamingPlayer(int index, RtpMobilePlayer mobilePlayer) {
		micIndex = index;
		player = mobilePlayer;
		// GLSurfaceView takes setRenderer only once, so later calls just restart drawing if it was
		// stopped.
		if (!rendererSet) {
			setRenderer(this);
			rendererSet = true;
		} else {
			ensureGLThread();
		}
	}

	/**
	 * Restarts drawing after stopGLThread; does nothing while drawing runs.
	 */
	public final void ensureGLThread() {
		if (rendererSet && stopped) {
			stopped = false;
			if (player != null) {
				player.resumeRenderVideo();
			}
			onResume();
		}
	}

	/**
	 * Stops drawing: the player stops rendering the slot and the GL thread pauses.
	 */
	public final void stopGLThread() {
		// Rendering of the slot stops even when the GL thread is already paused.
		if (player != null && micIndex >= 0) {
			player.stopRenderVideo(micIndex);
		}
		if (rendererSet && !stopped) {
			stopped = true;
			onPause();
		}
	}

	/**
	 * Copies the slot's last frame into data; returns the native result, positive on success.
	 */
	public final int getPNGdata(int index, int[] data, int length) {
		if (player == null) {
			return 0;
		}
		// index is passed on as given and need not equal this view's micIndex.
		return player.getPNGdata(index, data, length);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (player != null && micIndex >= 0) {
			player.setViewSize(micIndex, width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (player != null && micIndex >= 0) {
			player.renderVideo(micIndex);
		}
	}
}

/*
 * Displays one numbered player slot: a video surface inside videoFrame, overlay masks for loading,
 * no anchor and no media, a background image for when there is no stream, and mic labels. The
 * constructor registers the view as PlayerManager's listener for its index. State callbacks pass
 * through PlayerStateHandler, which records playerState and chooses masks, gated by the room
 * command handler's sendFlagEnabled. captureSnapshot keeps the last frame in lastFrame, which the
 * no-media mask and the no-stream background reuse. Detaching from the window only logs, so
 * unregisterPlayer must be called to drop the listener.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.PlayerListener;
import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.ui.room.RoomLayoutMode;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.player.PlayerConstants;
import com.eldanex.player.RtpMobilePlayer;
import com.eldanex.player.RtpVideoSurfaceView;
import com.eldanex.ydzbyyqp.R;

@SuppressLint("NewApi")
public final class VideoPlayerView extends FrameLayout implements View.OnClickListener, PlayerListener, PlayerConstants {

	/**
	 * Slot index used for the PlayerManager listener and size lookups, the log prefix and the mic
	 * label.
	 */
	private int playerIndex;

	private PlayerStateHandler stateHandler;

	RtpVideoSurfaceView surfaceView;

	/**
	 * Last code written by PlayerStateHandler. Code 20 is the no-anchor state, which makes
	 * showNoStreamBackground use the placeholder and makes hideNoStreamBackground show the
	 * no-anchor mask.
	 */
	public int playerState = 0;

	Bitmap lastFrame;
	/**
	 * Reused across captures and reallocated only when width × height changes.
	 */
	int[] pixelBuffer;

	ImageView audioMicIcon;
	TextView audioMicText;
	TextView micOrderText;
	TextView micOrderMinText;
	public ImageView videoBgImage;

	private View stateMask;
	private ImageView stateMaskImage;
	public ImageView lastImage;
	private Context context;

	private View noMediaMask;
	private ImageView loadingImage;

	private AnimationDrawable loadingAnim;
	private Drawable loadingDrawable;
	FrameLayout videoFrame;

	public boolean snapshotReady;

	/**
	 * Set for the view that shows the user's own video; such a view has no stream to keep.
	 */
	public boolean selfVideo;

	RoomLayoutMode roomMode = RoomLayoutMode.NORMAL;

	/**
	 * Starts at −1. A value of 0 selects the large order label, the large mic animation and 15 sp
	 * text. startMicAnimation treats −1 like 0, but updateMicOrder treats −1 like any non-zero
	 * value and shows the small label.
	 */
	int mediaState = -1;

	public VideoPlayerView(Context context, int playerIndex) {
		super(context);
		this.playerIndex = playerIndex;
		this.context = context;
		// Created before registering, so a state callback that arrives during registration is
		// queued as a message instead of reaching a null handler.
		stateHandler = new PlayerStateHandler(this);

		PlayerManager playerManager = PlayerManager.getInstance();
		playerManager.addListener(this.playerIndex, this);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.video_view, this);

		micOrderText = (TextView) findViewById(R.id.iv_mic_order);
		micOrderMinText = (TextView) findViewById(R.id.iv_mic_order_min);
		audioMicIcon = (ImageView) findViewById(R.id.iv_audio_mic);
		audioMicText = (TextView) findViewById(R.id.tv_audio_mic);
		surfaceView = (RtpVideoSurfaceView) findViewById(R.id.streamVideoView);
		videoBgImage = (ImageView) findViewById(R.id.vVideoItemBg);
		videoFrame = (FrameLayout) findViewById(R.id.video_view_frame);

		// Both masks are inflated without a parent and are added to or removed from videoFrame on
		// demand. A getParent check then decides between addView and bringChildToFront.
		stateMask = inflater.inflate(R.layout.video_mask_state, null);
		stateMaskImage = (ImageView) stateMask.findViewById(R.id.iv_state_img);
		lastImage = (ImageView) stateMask.findViewById(R.id.iv_last_img);

		noMediaMask = inflater.inflate(R.layout.video_mask_no_media2, null);
		loadingImage = (ImageView) noMediaMask.findViewById(R.id.room_video_loading);

		refreshLoadingState();

		log("playerState = " + playerManager.playStates[this.playerIndex]);
		StringBuffer text = new StringBuffer();
		// Indexes 0–2 get a numbered label; any other index leaves the label empty.
		switch (this.playerIndex) {
		case 0:
			text.append("公麦1");
			break;
		case 1:
			text.append("公麦2");
			break;
		case 2:
			text.append("公麦3");
			break;
		default:
			break;
		}
		micOrderText.setText(text);
		micOrderMinText.setText(text);
		// Starting hidden lets the first setAudioMicVisible(true) get past its early return and
		// start the animation.
		audioMicIcon.setVisibility(View.GONE);
		audioMicText.setVisibility(View.GONE);
		StringBuffer rightText = new StringBuffer();
		switch (this.playerIndex) {
		case 0:
			rightText.append("公麦1");
			break;
		case 1:
			rightText.append("公麦2");
			break;
		case 2:
			rightText.append("公麦3");
			break;
		default:
			break;
		}
		audioMicText.setText(rightText);
	}

	@SuppressWarnings("deprecation")
	private static void setBackgroundCompat(View avatarView, Drawable bg) {
		if (Build.VERSION.SDK_INT >= 16) {
			avatarView.setBackground(bg);
		} else {
			avatarView.setBackgroundDrawable(bg);
		}
	}

	void log(String msg) {
		Logger.debug("VideoView", "player-" + playerIndex + " " + msg);
	}

	/**
	 * Fits the surface to height tah and scales the width by the video aspect; if that is wider
	 * than the screen, it fits the width instead. For example, sw 1080, tah 810 and 640×360 give
	 * 1440 wide, which is clamped to 1080 × (1080·360/640 = 607). Both callers pass only non-zero
	 * sizes.
	 */
	private void resizeSurface(int w, int h) {
		int sw = UiUtils.getScreenWidth();
		int tah = UiUtils.getThreeQuarterWidth();
		int vw = 0;
		int vh = 0;

		vw = tah * w / h;
		vh = tah;
		if (vw > sw) {
			vw = sw;
			vh = sw * h / w;

		}

		Logger.debug("VideoView", "resizeVideoSurfaceView, run w = " + vw + ", h = " + vh);
		FrameLayout.LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
		lp.width = vw;
		lp.height = vh;
		surfaceView.setLayoutParams(lp);
	}

	/**
	 * Passes the state as Message.what, so PlayerStateHandler applies it on its looper rather than
	 * inside the listener callback.
	 */
	private void showView(int what) {
		this.log("showView " + what);
		stateHandler.sendEmptyMessage(what);
	}

	/**
	 * Shows the large order label only when mediaState is 0, otherwise the small one. It stops any
	 * running mic animation because the mic icon is being hidden.
	 */
	private void updateMicOrder() {
		if (mediaState == 0) {
			micOrderText.setVisibility(View.VISIBLE);
			micOrderMinText.setVisibility(View.GONE);
		} else {
			micOrderText.setVisibility(View.GONE);
			micOrderMinText.setVisibility(View.VISIBLE);
		}
		if (loadingAnim != null) {
			loadingAnim.stop();
		}
	}

	/**
	 * Loads a fresh AnimationDrawable on every call, so switching mediaState also switches between
	 * the large and small frame sets.
	 */
	private void startMicAnimation() {

		if (mediaState == 0 || mediaState == -1) {
			audioMicText.setTextSize(15.0f);
			loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.room_index_animation_list);
			setBackgroundCompat(audioMicIcon, loadingAnim);
		} else {
			audioMicText.setTextSize(12.0f);
			loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.room_index_small_animation_list);
			setBackgroundCompat(audioMicIcon, loadingAnim);
		}

		if (loadingAnim != null) {
			loadingAnim.start();
		}
	}

	@Override
	public final void onReady() {
		log(" onPlayerCreated");
		refreshLoadingState();
	}

	@Override
	public final void onStateChanged(int state) {
		showView(state);
	}

	/**
	 * Runs through SurfaceResizeTask on the surface's UI thread, using the given pixel size as is,
	 * without the aspect fitting of resizeSurface.
	 */
	public final void postResize(int width, int height) {
		surfaceView.post(new SurfaceResizeTask(this, width, height));
	}

	@Override
	public final void onPlayerAttached(RtpMobilePlayer player) {
		int videoW = 0;
		int videoH = 0;

		PlayerManager playerManager = PlayerManager.getInstance();
		// Width comes from getAudioBitrate and height from getVideoBitrate, the same pair
		// refreshSurfaceSize and captureSnapshot use.
		videoW = playerManager.getAudioBitrate(playerIndex);
		videoH = playerManager.getVideoBitrate(playerIndex);

		int sw = UiUtils.getScreenWidth();
		int tah = UiUtils.getThreeQuarterWidth();

		// On first attach, fixes the surface buffer at screen width × tah and passes the video
		// size to the player.
		if (!player.isViewSizeConfig()) {
			surfaceView.getHolder().setFixedSize(sw, tah);
			player.setViewSize(playerIndex, videoW, videoH);

		}
		Logger.debug("VideoView", "resizeVideoSurfaceView " + playerIndex + " videoWidth = " + videoW + ", videoHeight = "
				+ videoH);

		if (surfaceView != null && videoW != 0 && videoH != 0) {
			Context context = getContext();
			// The aspect resize applies only inside RoomActivity in NORMAL mode; in other modes
			// the surface keeps its current layout size.
			if (context instanceof RoomActivity) {
				RoomLayoutMode videoMode = RoomActivity.class.cast(context).videoMode;
				if (videoMode == RoomLayoutMode.NORMAL) {
					resizeSurface(videoW, videoH);
				}
			}

		}
		surfaceView.setStreamingPlayer(playerIndex, player);
	}

	public final void setAudioMicVisible(boolean isVisible) {
		// Returning early avoids restarting the mic animation when nothing changes.
		if (isVisible == (audioMicIcon.getVisibility() == VISIBLE)) {
			// Nothing to do if the visibility already matches
			return;
		}

		if (isVisible) {
			audioMicIcon.setVisibility(View.VISIBLE);
			audioMicText.setVisibility(View.VISIBLE);
			micOrderText.setVisibility(View.GONE);
			micOrderMinText.setVisibility(View.GONE);
			startMicAnimation();
		} else {
			audioMicIcon.setVisibility(View.GONE);
			audioMicText.setVisibility(View.GONE);
			// Hiding the mic brings back an order label and stops the animation.
			updateMicOrder();
		}
	}

	@Override
	public final void onNoAnchor() {
		log(" onPlayerStopped");
		// State 20 is only queued here, so the GL thread is stopped before the handler shows the
		// no-anchor display.
		showView(20);
		surfaceView.stopGLThread();
	}

	@Override
	public final void onPause() {
		log(" onPlayFailed");
	}

	public final boolean isSnapshotReady() {
		return snapshotReady;
	}

	public final void clearSnapshotReady() {
		snapshotReady = false;
	}

	public final int getMediaState() {
		return mediaState;
	}

	public final void setMediaState(int state) {
		mediaState = state;
		// Re-applies the current display for the new state: it restarts the animation at the new
		// size if the mic is showing, otherwise it switches the order label.
		if (audioMicIcon.getVisibility() == VISIBLE) {
			startMicAnimation();
		} else {
			updateMicOrder();
		}
	}

	public final boolean isSelf() {
		return selfVideo;
	}

	public final int getPlayerIndex() {
		return playerIndex;
	}

	public final void setOverlayOnTop(boolean onTop) {
		surfaceView.setZOrderMediaOverlay(onTop);

	}

	/**
	 * Like onPlayerAttached, this skips resizing when width or height is zero.
	 */
	public final void refreshSurfaceSize() {

		int videoW = 0;
		int videoH = 0;

		PlayerManager playerManager = PlayerManager.getInstance();

		videoW = playerManager.getAudioBitrate(playerIndex);
		videoH = playerManager.getVideoBitrate(playerIndex);

		// Unlike onPlayerAttached, this resizes whatever the host activity or layout mode.
		if (videoW != 0 && videoH != 0) {
			resizeSurface(videoW, videoH);
		}

	}

	public final void unregisterPlayer() {
		PlayerManager playerManager = PlayerManager.getInstance();
		// Counterpart of addListener in the constructor; it must run before the view is dropped,
		// or PlayerManager keeps a reference to it.
		playerManager.removeListener(playerIndex, this);
	}

	public final void removeStateMask() {
		// Removing a view that is not a child of videoFrame has no effect, so callers can call
		// this unconditionally.
		videoFrame.removeView(stateMask);
	}

	public final void bindPlayer() {
		// Binds the player that PlayerManager.getPlayer returns, not one looked up by this slot's
		// index.
		surfaceView.setStreamingPlayer(playerIndex, PlayerManager.getInstance().getPlayer());
	}

	public final void refreshLoadingState() {
		if (RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled) {
			// If playerState is 20, this call shows the no-anchor mask. The loading drawable set
			// just below then replaces that image.
			hideNoStreamBackground();
			lastImage.setVisibility(View.GONE);
			if (loadingDrawable == null) {
				// Loaded once and cached for later calls.
				loadingDrawable = UiUtils.loadRawDrawable(R.drawable.video_state_loading, context);
			}
			stateMaskImage.setBackgroundDrawable(loadingDrawable);
			stateMaskImage.setVisibility(View.VISIBLE);
			if (stateMask.getParent() == null) {
				videoFrame.addView(stateMask);
			} else {
				videoFrame.bringChildToFront(stateMask);
			}
		} else {
			showNoStreamBackground();
		}
	}

	@SuppressLint("NewApi")
	public final void showNoStreamBackground() {
		// Does nothing while the background is already visible, so the image chosen first stays
		// until hideNoStreamBackground runs.
		if (videoBgImage.getVisibility() != View.VISIBLE) {
			removeStateMask();
			hideNoMediaMask();
			detachStateMask();
			// The placeholder is used when there is no frame or the state is 20; otherwise the
			// last captured frame fills the background.
			if (lastFrame == null) {
				setBackgroundForAPI(getResources().getDrawable(R.drawable.video_pease_state_bg));
				Logger.info("VideoView", "null + ");
			} else if (lastFrame != null && playerState == 20) {
				setBackgroundForAPI(getResources().getDrawable(R.drawable.video_pease_state_bg));
				Logger.info("VideoView", "!null + GGSP_STATE_NO_ANCHOR");
			} else {
				setBackgroundForAPI(new BitmapDrawable(lastFrame));
				 Logger.info("VideoView", "!null + ");
			}
			videoBgImage.setVisibility(View.VISIBLE);
		}
	}

	public final void refreshNoStreamBackground() {
		showNoStreamBackground();
	}

	@SuppressLint("NewApi")
	public final void setBackgroundForAPI(Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16) {
			videoBgImage.setBackground(drawable);
		} else {
			videoBgImage.setBackgroundDrawable(drawable);
		}
	}

	public final void hideNoStreamBackground() {
		videoBgImage.setVisibility(View.GONE);
		// In the no-anchor state, hiding the background shows the no-anchor mask in its place.
		if (playerState == 20) {
			showNoAnchorMask();
		}
	}

	@SuppressLint("NewApi")
	public final void showNoAnchorMask() {
		// Removing the mask first means the add below puts it on top of videoFrame's other
		// children.
		removeStateMask();
		stateMaskImage.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		stateMaskImage.setVisibility(View.VISIBLE);
		// The no-video drawable is loaded anew on each call and stretched to fill the mask.
		stateMaskImage.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.video_state_no_video,
				context));
		if (stateMask.getParent() == null) {
			videoFrame.addView(stateMask);
			Logger.info("VideoView", "addView++" + playerIndex);
		} else { 
			videoFrame.bringChildToFront(stateMask);
			Logger.info("VideoView", "bringChildToFront++" + playerIndex);
		}
	}

	public final void detachStateMask() {
		videoFrame.removeView(stateMask);
	}

	public final void showNoMediaMask() {
		stateMaskImage.setVisibility(View.GONE);
		loadingImage.setImageResource(R.drawable.room_video_loading);
		// Disabled while attached; hideNoMediaMask re-enables it when removing it.
		noMediaMask.setEnabled(false);

		// The last captured frame stays visible behind the loading image when one exists.
		if (lastFrame != null) {
			BitmapDrawable sd = new BitmapDrawable(getResources(), lastFrame);
			noMediaMask.setBackgroundDrawable(sd);
		}

		if (noMediaMask.getParent() == null) {
			videoFrame.addView(noMediaMask);
		} else {
			videoFrame.bringChildToFront(noMediaMask);
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// The retry tap records a retryVideo analytics event and calls the static
		// PlayerManager.resume.
		case R.id.room_video_failed_retry:

			Logger.debug("VideoView", "videoRetry playerFlag = " + playerIndex);

			AnalyticsTracker.trackEvent(getContext(), "retryVideo");

			PlayerManager.getInstance();
			PlayerManager.resume();

			break;

		default:
			break;
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		log("onDetachedFromWindow");
	}

	public final void hideNoMediaMask() {
		// Restores the enabled flag that showNoMediaMask cleared before removing the mask.
		noMediaMask.setEnabled(true);
		videoFrame.removeView(noMediaMask);
	}

	public final void captureSnapshot() {

		PlayerManager playerManager = PlayerManager.getInstance();
		// For example, 640×360 gives a buffer of 230,400 ints, and the buffer is reused while the
		// size stays the same.
		int w = playerManager.getAudioBitrate(playerIndex);
		int h = playerManager.getVideoBitrate(playerIndex);
		int rgb[];
		int size = w * h;

		if (pixelBuffer == null) {
			pixelBuffer = new int[size];
		} else if (pixelBuffer.length != size) {
			pixelBuffer = new int[size];
		}
		rgb = pixelBuffer;

		int rc = surfaceView.getPNGdata(playerIndex, rgb, rgb.length);
		// Only a positive result replaces lastFrame. Otherwise the previous frame stays, and the
		// GL thread is stopped in either case.
		if (rc > 0) {
			lastFrame = Bitmap.createBitmap(rgb, w, h, Bitmap.Config.RGB_565);
		}
		surfaceView.stopGLThread();
	}
}

/*
 * Applies player state codes sent by VideoPlayerView to that view when the handler's looper
 * delivers them. The view is held weakly, so a queued message never keeps it alive and is dropped
 * once the view is collected. If the room command handler's sendFlagEnabled is off, any state just
 * shows the no-stream background.
 */
package com.eldanex.guagua.widget;

import android.os.Handler;
import android.os.Message;

import com.eldanex.guagua.room.RoomManager;
import com.eldanex.modules.util.Logger;

import java.lang.ref.WeakReference;

final class PlayerStateHandler extends Handler {
	private WeakReference<VideoPlayerView> viewRef;

	public PlayerStateHandler(VideoPlayerView view) {
		this.viewRef = new WeakReference<VideoPlayerView>(view);
	}

	@Override
	public final void handleMessage(Message msg) {
		VideoPlayerView view = viewRef.get();
		if (view != null) {
			// Stored before any branch, so showNoStreamBackground already sees the new code; for
			// example, 20 selects the placeholder image over the last frame.
			view.playerState = msg.what;

			if (!RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled) {
				view.showNoStreamBackground();
			} else {
				view.log("PlayerStateHandler state = " + msg.what);
				switch (msg.what) {
				case 1:
					if (view.surfaceView != null) {
						view.surfaceView.ensureGLThread();
					}
					break;
				case 2:

					if (RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled) {
						view.removeStateMask();
						view.showNoMediaMask();

					} else {
						view.hideNoMediaMask();
					}
					break;
				case 3:
					if (view.surfaceView != null) {
						view.surfaceView.ensureGLThread();
					}
					view.hideNoMediaMask();
					break;
				case 4:
					view.removeStateMask();
					view.hideNoMediaMask();
					view.detachStateMask();
					break;
				case 5:
				case 30:
					break;
				case 20:
					// With lastFrame cleared, a later no-stream background falls back to the
					// placeholder image.
					view.lastFrame = null;
					if (RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled) {
						view.showNoAnchorMask();
					} else {
						view.removeStateMask();
						view.showNoStreamBackground();
					}

					Logger.info("VideoView", "GGSP_STATE_NO_ANCHOR");
					break;

				// Unlisted codes clear both masks and then rebuild the loading or no-stream
				// display.
				default:
					view.hideNoMediaMask();
					view.detachStateMask();
					view.refreshLoadingState();
					break;
				}
			}

		}
	}
}

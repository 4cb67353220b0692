/*
 * Shows one view alone in the video group at x by y. It refreshes the view's loading state when
 * its mic is occupied and empties the group. It then moves each view in videoViews beneath the
 * overlay, adds this view on top, enables devices and binds its player.
 */
package com.eldanex.guagua.ui.room;

import java.util.Iterator;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class VideoLayoutTask implements Runnable {
    final VideoLayoutPoster poster;
    private final PlayerManager callback;
    private final VideoPlayerView view;
    private final int x;
    private final int y;

    VideoLayoutTask(VideoLayoutPoster videoLayoutPoster, VideoPlayerView videoPlayerView, int i, int i2, PlayerManager playerManager) {
        this.poster = videoLayoutPoster;
        this.view = videoPlayerView;
        this.x = i;
        this.y = i2;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        this.view.postResize(this.x, this.y);
        // The loading state is refreshed only when anchorView reports this view's player index as
        // an occupied mic.
        if (this.poster.activity.anchorView.isMicOccupied(this.view.getPlayerIndex())) {
            this.view.refreshLoadingState();
        }
        this.poster.activity.resizeVideoView(this.view, this.x, this.y);
        if (this.poster.activity.videoGroup != null) {
            this.poster.activity.videoGroup.removeAllViews();
        }
        try {
            // If walking the list throws, the three side layouts are emptied and refilled with the
            // first three videoViews entries, which needs at least three entries.
            Iterator it = this.poster.activity.videoGroup.videoViews.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ((VideoPlayerView) it.next()).setOverlayOnTop(false);
            }
        } catch (Exception unused) {
            this.poster.activity.moreVideos0Layout.removeAllViews();
            this.poster.activity.moreVideos1Layout.removeAllViews();
            this.poster.activity.moreVideos2Layout.removeAllViews();
            this.poster.activity.moreVideos0Layout.addView(this.poster.activity.videoGroup.videoViews.get(0));
            this.poster.activity.moreVideos1Layout.addView(this.poster.activity.videoGroup.videoViews.get(1));
            this.poster.activity.moreVideos2Layout.addView(this.poster.activity.videoGroup.videoViews.get(2));
        }
        // Cleared again just before addView, so the group holds only this view afterwards.
        if (this.poster.activity.videoGroup != null) {
            this.poster.activity.videoGroup.removeAllViews();
        }
        this.poster.activity.videoGroup.addView(this.view);
        // Set after the loop, so this view ends above the overlay even when the loop lowered it as
        // a list entry.
        this.view.setOverlayOnTop(true);
        this.callback.enableAllDevices();
        this.view.bindPlayer();
    }
}

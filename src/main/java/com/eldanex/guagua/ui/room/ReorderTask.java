/*
 * Puts one view in the video group as the main view at x by y. It redistributes the group's first
 * three video views into the three moreVideos layouts, with the secondary view sized to the
 * secondary width and height. Each view is pulled from its current parent before being attached.
 * Devices are then enabled, and the secondary and main players are bound in that order.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class ReorderTask implements Runnable {
    final ReorderPoster poster;
    private final PlayerManager callback;
    private final int margin;
    private final int secondaryHeight;
    private final VideoPlayerView secondaryView;
    private final int secondaryWidth;
    private final VideoPlayerView view;
    private final int x;
    private final int y;

    ReorderTask(ReorderPoster reorderPoster, VideoPlayerView videoPlayerView, int i, int i2, VideoPlayerView videoPlayerView2, int i3, int i4, int i5, PlayerManager playerManager) {
        this.poster = reorderPoster;
        this.view = videoPlayerView;
        this.x = i;
        this.y = i2;
        this.secondaryView = videoPlayerView2;
        this.secondaryWidth = i3;
        this.secondaryHeight = i4;
        this.margin = i5;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        this.view.postResize(this.x, this.y);
        this.secondaryView.postResize(this.secondaryWidth, this.secondaryHeight);
        // Loading state is refreshed only when the secondary view's player index is an occupied
        // mic.
        if (this.poster.activity.anchorView.isMicOccupied(this.secondaryView.getPlayerIndex())) {
            this.secondaryView.refreshLoadingState();
        }
        this.poster.activity.resizeVideoView(this.secondaryView, this.secondaryWidth, this.secondaryHeight);
        this.poster.activity.resizeVideoView(this.view, this.x, this.y);
        // Only the first side layout gets new size and margins here; the other two keep whatever
        // they already had.
        this.poster.activity.applyLayoutParams(this.poster.activity.moreVideos0Layout, this.secondaryWidth, this.secondaryHeight, this.margin, this.margin, 0, this.margin);
        if (this.poster.activity.videoGroup != null) {
            this.poster.activity.videoGroup.removeAllViews();
        }
        // The main view and each video view are detached first, because addView fails on a view
        // that still has a parent.
        this.poster.activity.removeFromParent(this.view);
        int i;
        try {
            // If a removal throws partway through the loop, the catch empties the group and all
            // three side layouts, so the additions below can still go ahead.
            for (i = 0; i < this.poster.activity.videoGroup.videoViews.size(); i++) {
                this.poster.activity.removeFromParent(this.poster.activity.videoGroup.videoViews.get(i));
            }
        } catch (Exception unused) {
            this.poster.activity.videoGroup.removeAllViews();
            this.poster.activity.moreVideos0Layout.removeAllViews();
            this.poster.activity.moreVideos1Layout.removeAllViews();
            this.poster.activity.moreVideos2Layout.removeAllViews();
        }
        this.poster.activity.videoGroup.addView(this.view);
        // Needs at least three entries in videoViews; with fewer, get throws
        // IndexOutOfBoundsException.
        this.poster.activity.moreVideos0Layout.addView(this.poster.activity.videoGroup.videoViews.get(0));
        this.poster.activity.moreVideos1Layout.addView(this.poster.activity.videoGroup.videoViews.get(1));
        this.poster.activity.moreVideos2Layout.addView(this.poster.activity.videoGroup.videoViews.get(2));
        this.view.setOverlayOnTop(true);
        this.callback.enableAllDevices();
        this.secondaryView.bindPlayer();
        this.view.bindPlayer();
    }
}

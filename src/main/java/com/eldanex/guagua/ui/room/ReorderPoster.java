/*
 * Defers a main-plus-secondary relayout. Running it queues a ReorderTask through the activity's
 * videoGroup.post, passing the main view with its x and y size, the secondary view with its own
 * width and height, the margin and the player manager. The task reaches the activity through this
 * poster's activity field.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class ReorderPoster implements Runnable {
    final RoomActivity activity;
    private final PlayerManager callback;
    private final int margin;
    private final int secondaryHeight;
    private final VideoPlayerView secondaryView;
    private final int secondaryWidth;
    private final VideoPlayerView view;
    private final int x;
    private final int y;

    ReorderPoster(RoomActivity context, VideoPlayerView videoPlayerView, int i, int i2, VideoPlayerView videoPlayerView2, int i3, int i4, int i5, PlayerManager playerManager) {
        this.activity = context;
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
        this.activity.videoGroup.post(new ReorderTask(this, this.view, this.x, this.y, this.secondaryView, this.secondaryWidth, this.secondaryHeight, this.margin, this.callback));
    }
}

/*
 * Defers a single-video layout. Running it queues a VideoLayoutTask through the activity's
 * videoGroup.post, carrying the view, its x and y size values and the player manager.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class VideoLayoutPoster implements Runnable {
    final RoomActivity activity;
    private final PlayerManager callback;
    private final VideoPlayerView view;
    private final int x;
    private final int y;

    VideoLayoutPoster(RoomActivity context, VideoPlayerView videoPlayerView, int i, int i2, PlayerManager playerManager) {
        this.activity = context;
        this.view = videoPlayerView;
        this.x = i;
        this.y = i2;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        this.activity.videoGroup.post(new VideoLayoutTask(this, this.view, this.x, this.y, this.callback));
    }
}

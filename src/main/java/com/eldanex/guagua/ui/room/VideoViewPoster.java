/*
 * Defers work on one video view: running it queues a LayoutVideosTask, built with this poster, the
 * view and the player manager, through the activity's videoGroup.post.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class VideoViewPoster implements Runnable {
    final RoomActivity activity;
    private final PlayerManager callback;
    private final VideoPlayerView view;

    VideoViewPoster(RoomActivity activity,
                    VideoPlayerView videoPlayerView,
            PlayerManager callback) {
        this.activity = activity;
        this.view = videoPlayerView;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.activity.videoGroup.post(new LayoutVideosTask(this, this.view, this.callback));
    }
}

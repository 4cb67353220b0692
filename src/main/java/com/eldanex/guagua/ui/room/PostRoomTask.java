/*
 * Holds one video and a PlayerManager. When run, it posts a ShowVideoTask to videoGroup, deferring
 * the single-video layout to a later pass of the UI thread's message queue.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class PostRoomTask implements Runnable {
    final RoomActivity activity;
    private final VideoPlayerView videoView;
    private final PlayerManager scheduler;

    PostRoomTask(RoomActivity curActivity, VideoPlayerView video,
            PlayerManager curScheduler) {
        this.activity = curActivity;
        this.videoView = video;
        this.scheduler = curScheduler;
    }

    @Override
    public void run() {
        this.activity.videoGroup.post(new ShowVideoTask(this,
                this.videoView, this.scheduler));
    }
}

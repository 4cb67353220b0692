/*
 * Holds two videos and a PlayerManager. When run, it posts an ArrangeVideosTask for them to
 * videoGroup, so the rearrangement happens on a later pass of the UI thread's message queue rather
 * than inside the current one.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class PostLayoutTask implements Runnable {
    final RoomActivity activity;
    private final VideoPlayerView videoA;
    private final VideoPlayerView videoB;
    private final PlayerManager scheduler;

    PostLayoutTask(RoomActivity curActivity, VideoPlayerView first,
            VideoPlayerView second, PlayerManager curScheduler) {
        this.activity = curActivity;
        this.videoA = first;
        this.videoB = second;
        this.scheduler = curScheduler;
    }

    @Override
    public void run() {
        this.activity.videoGroup.post(new ArrangeVideosTask(this, this.videoA,
                this.videoB, this.scheduler));
    }
}

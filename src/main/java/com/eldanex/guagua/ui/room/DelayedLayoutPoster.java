/*
 * Defers a single-main-video relayout. When run, it wraps the stored main view, side container,
 * secondary view and player manager in a DelayedLayoutTask and queues that task through the
 * activity's videoGroup.post, so the layout work happens on a later pass rather than inside this
 * call.
 */
package com.eldanex.guagua.ui.room;

import android.widget.LinearLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class DelayedLayoutPoster implements Runnable {
    /**
     * Package-visible so the queued task can reach the activity through this poster.
     */
    final RoomActivity activity;
    private final PlayerManager callback;
    private final LinearLayout container;
    private final VideoPlayerView secondaryView;
    private final VideoPlayerView view;

    DelayedLayoutPoster(RoomActivity context, VideoPlayerView videoPlayerView, LinearLayout linearLayout, VideoPlayerView videoPlayerView2, PlayerManager playerManager) {
        this.activity = context;
        this.view = videoPlayerView;
        this.container = linearLayout;
        this.secondaryView = videoPlayerView2;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        this.activity.videoGroup.post(new DelayedLayoutTask(this, this.view, this.container, this.secondaryView, this.callback));
    }
}

/*
 * Shows a single video in the large landscape slot. It sizes the video to tabHeightTotal by
 * videoHeight, refreshes its loading state if its mic is occupied, and empties landOneLayout. It
 * then detaches the video, adds it there, enables devices and binds it. PostRoomTask creates it
 * and reaches the activity through outer.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class ShowVideoTask implements Runnable {
    final PostRoomTask outer;
    private final VideoPlayerView videoView;
    private final PlayerManager scheduler;

    ShowVideoTask(PostRoomTask curTask, VideoPlayerView video,
            PlayerManager curScheduler) {
        this.outer = curTask;
        this.videoView = video;
        this.scheduler = curScheduler;
    }

    @Override
    public void run() {
        this.videoView.postResize(
                this.outer.activity.screenMetrics.tabHeightTotal,
                this.outer.activity.screenMetrics.videoHeight);
        if (this.outer.activity.anchorView.isMicOccupied(this.videoView.getPlayerIndex())) {
            this.videoView.refreshLoadingState();
        }
        RoomActivity.resizeVideoView(this.videoView,
                this.outer.activity.screenMetrics.tabHeightTotal,
                this.outer.activity.screenMetrics.videoHeight);
        if (this.outer.activity.landOneLayout != null) {
            this.outer.activity.landOneLayout.removeAllViews();
        }
        // Detaching is still needed after landOneLayout is cleared, because the video may sit in
        // another layout.
        RoomActivity.removeFromParent(this.videoView);
        this.outer.activity.landOneLayout.addView(this.videoView);
        this.scheduler.enableAllDevices();
        this.videoView.bindPlayer();
    }
}

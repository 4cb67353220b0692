/*
 * Moves videoA from a small slot layout into the large slot and takes videoB out of the large slot
 * without placing it elsewhere; the small layout then gets all-zero parameters. The mic index
 * follows videoA, and only videoA is bound afterwards.
 */
package com.eldanex.guagua.ui.room;

import android.widget.LinearLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class RemoveVideoTask implements Runnable {
    final RoomActivity outer;
    private final LinearLayout layout;
    private final PlayerManager scheduler;
    private final VideoPlayerView videoA;
    private final VideoPlayerView videoB;

    RemoveVideoTask(RoomActivity activity, VideoPlayerView first,
            VideoPlayerView second, LinearLayout curlayout,
            PlayerManager curScheduler) {
        this.outer = activity;
        this.videoA = first;
        this.videoB = second;
        this.layout = curlayout;
        this.scheduler = curScheduler;
    }

    @Override
    public void run() {
        // The loading state is refreshed only for a video whose mic the anchor view reports as
        // occupied.
        if (this.outer.anchorView != null
                && this.outer.anchorView.isMicOccupied(this.videoA
                        .getPlayerIndex())) {
            this.videoA.refreshLoadingState();
        }
        if (this.outer.anchorView != null
                && this.outer.anchorView.isMicOccupied(this.videoB
                        .getPlayerIndex())) {
            this.videoB.refreshLoadingState();
        }
        this.outer.anchorView.setMicIndex(this.videoA.getPlayerIndex());
        this.outer.anchorView.updateMicView();
        this.videoA.postResize(
                this.outer.screenMetrics.tabHeightTotal,
                this.outer.screenMetrics.videoHeight);
        this.videoB.postResize(this.outer.screenMetrics.tabWidth,
                this.outer.screenMetrics.videoWidth);
        RoomActivity.resizeVideoView(this.videoA,
                this.outer.screenMetrics.tabHeightTotal,
                this.outer.screenMetrics.videoHeight);
        RoomActivity.resizeVideoView(this.videoB,
                this.outer.screenMetrics.tabWidth,
                this.outer.screenMetrics.videoWidth);
        // Both views are removed from their parents before videoA is added, because Android
        // rejects adding a view that still has a parent.
        this.layout.removeView(this.videoA);
        this.outer.landOneLayout
                .removeView(this.videoB);
        this.outer.landOneLayout.addView(this.videoA);
        RoomActivity.applyLayoutParams(this.layout, 0, 0, 0, 0, 0, 0);
        this.outer.landOneLayout
                .invalidate();
        this.layout.invalidate();
        // Devices are enabled before videoA is bound.
        this.scheduler.enableAllDevices();
        this.videoA.bindPlayer();
    }
}

/*
 * Runs the swap in a fixed order: media states first, then the mic index and sizes, then detaching
 * and re-adding both views and setting their overlay order, and finally enabling devices and
 * binding both videos.
 */
package com.eldanex.guagua.ui.room;

import android.widget.LinearLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

/**
 * Swaps a small video (videoA, in the given layout) with the one in the large slot (videoB);
 * slotIndex is videoA's media state, which videoB takes.
 */
final class SwapVideosTask implements Runnable {
    final RoomActivity outer;
    private final LinearLayout layout;
    private final PlayerManager scheduler;
    private final int slotIndex;
    private final VideoPlayerView videoA;
    private final VideoPlayerView videoB;

    SwapVideosTask(RoomActivity activity, VideoPlayerView first,
            VideoPlayerView second, int i, LinearLayout curlayout,
            PlayerManager curScheduler) {
        this.outer = activity;
        this.videoA = first;
        this.videoB = second;
        this.slotIndex = i;
        this.layout = curlayout;
        this.scheduler = curScheduler;
    }

    @Override
    public void run() {
        // Media state 0 goes with the large slot, and videoB inherits slotIndex from videoA.
        this.videoA.setMediaState(0);
        this.videoB.setMediaState(this.slotIndex);
        // The mic index switches to videoA's player, the video now in the large slot.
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
        // Both removals come before either add; adding a view that still has a parent would make
        // Android throw.
        this.layout.removeView(this.videoA);
        this.outer.landOneLayout
                .removeView(this.videoB);
        this.outer.landOneLayout.addView(this.videoA);
        this.layout.addView(this.videoB);
        this.videoA.setOverlayOnTop(true);
        this.videoB.setOverlayOnTop(false);
        this.outer.landOneLayout
                .invalidate();
        this.layout.invalidate();
        // Devices are enabled before both videos are bound, the large one first.
        this.scheduler.enableAllDevices();
        this.videoA.bindPlayer();
        this.videoB.bindPlayer();
    }
}

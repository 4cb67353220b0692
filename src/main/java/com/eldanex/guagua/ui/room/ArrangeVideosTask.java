/*
 * Rebuilds the landscape slots with videoA in the large slot. It sizes videoA for the large slot
 * and videoB for a small one, detaches videoA and every view in videoGroup.videoViews, and re-adds
 * them to the four slot layouts. It then enables devices and binds videoB and videoA.
 * PostLayoutTask creates it and posts it to videoGroup, and every size comes from the activity's
 * screenMetrics, where offsetY stays 0 until RoomLayoutMetrics.measure has run.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

/**
 * Puts videoA in the large slot and the first three entries of videoGroup.videoViews in the small
 * slots, then binds videoB and videoA.
 */
final class ArrangeVideosTask implements Runnable {
    /**
     * Gives access to the activity's layouts, metrics and videoGroup through outer.activity.
     */
    final PostLayoutTask outer;
    private final VideoPlayerView videoA;
    private final VideoPlayerView videoB;
    private final PlayerManager scheduler;

    ArrangeVideosTask(PostLayoutTask curTask, VideoPlayerView first,
            VideoPlayerView second, PlayerManager curScheduler) {
        this.outer = curTask;
        this.videoA = first;
        this.videoB = second;
        this.scheduler = curScheduler;
    }

    @Override
    public void run() {
        // The large slot is tabHeightTotal by videoHeight and a small slot is tabWidth by
        // videoWidth; with the RoomLayoutMetrics example that is 1278 by 958 for videoA and 629 by
        // 471 for videoB.
        this.videoA.postResize(
                this.outer.activity.screenMetrics.tabHeightTotal,
                this.outer.activity.screenMetrics.videoHeight);
        this.videoB.postResize(this.outer.activity.screenMetrics.tabWidth,
                this.outer.activity.screenMetrics.videoWidth);
        // The loading state is refreshed only when the anchor view reports videoB's mic as
        // occupied; a free mic keeps its current state.
        if (this.outer.activity.anchorView.isMicOccupied(this.videoB.getPlayerIndex())) {
            this.videoB.refreshLoadingState();
        }
        RoomActivity
                .resizeVideoView(
                        this.videoB,
                        this.outer.activity.screenMetrics.tabWidth,
                        this.outer.activity.screenMetrics.videoWidth);
        RoomActivity.resizeVideoView(this.videoA,
                this.outer.activity.screenMetrics.tabHeightTotal,
                this.outer.activity.screenMetrics.videoHeight);
        // Only the left and top slot layouts get new parameters here; landOneLayout and
        // landBottomLayout keep what they had.
        RoomActivity.applyLayoutParams(
                outer.activity.landLeftLayout,
                this.outer.activity.screenMetrics.tabWidth,
                this.outer.activity.screenMetrics.videoWidth, 0,
                this.outer.activity.screenMetrics.offsetY, 0, 0);
        RoomActivity
                .applyLayoutParams(
                        this.outer.activity.landTopLayout,
                        this.outer.activity.screenMetrics.tabWidth,
                        this.outer.activity.screenMetrics.videoWidth,
                        0,
                        this.outer.activity.screenMetrics.remainderWidth,
                        0,
                        this.outer.activity.screenMetrics.remainderWidth);
        // Clearing the large slot detaches whatever video sat there, so videoA can move in.
        if (this.outer.activity.landOneLayout != null) {
            this.outer.activity.landOneLayout.removeAllViews();
        }
        RoomActivity.removeFromParent(this.videoA);
        // Every view must lose its old parent before the addView calls below, because Android
        // throws when adding a view that still has a parent. If detaching fails, all four slots
        // are emptied instead, which also frees their children.
        try {
            for (int i = 0; i < this.outer.activity.videoGroup.videoViews
                    .size(); i++) {
                RoomActivity
                        .removeFromParent(this.outer.activity.videoGroup.videoViews
                                .get(i));
            }
        } catch (Exception e) {
            this.outer.activity.landOneLayout.removeAllViews();
            this.outer.activity.landLeftLayout.removeAllViews();
            this.outer.activity.landTopLayout.removeAllViews();
            this.outer.activity.landBottomLayout.removeAllViews();
        }

        this.outer.activity.landOneLayout.addView(this.videoA);
        // Assumes videoGroup.videoViews holds at least three entries.
        this.outer.activity.landLeftLayout
                .addView(this.outer.activity.videoGroup.videoViews.get(0));
        this.outer.activity.landTopLayout
                .addView(this.outer.activity.videoGroup.videoViews.get(1));
        this.outer.activity.landBottomLayout
                .addView(this.outer.activity.videoGroup.videoViews.get(2));
        // Devices are enabled before any binding, videoB is bound before videoA, and the three
        // small views are re-added without being bound here.
        this.scheduler.enableAllDevices();
        this.videoB.bindPlayer();
        this.videoA.bindPlayer();
    }
}

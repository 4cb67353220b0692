/*
 * Builds the landscape four-slot layout around v0. It sizes all four videos, sets the small ones'
 * media states to 0, 1 and 2, places the anchor view at the bottom, and gives each slot layout its
 * parameters. It then detaches the videos, re-adds them to the slots, adds the personal mic
 * layout, enables devices and binds the three small videos. VideoViewPoster supplies the activity
 * through outer.
 */
package com.eldanex.guagua.ui.room;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

/**
 * Lays out the landscape four-slot view: v0 goes into the large slot and the first three entries
 * of videoGroup.videoViews go into the left, top and bottom slots.
 */
final class LayoutVideosTask implements Runnable {
    final VideoViewPoster outer;
    private final PlayerManager scheduler;
    private final VideoPlayerView videoView;

    LayoutVideosTask(VideoViewPoster videoViewPos, VideoPlayerView player,
            PlayerManager scheduler) {
        this.outer = videoViewPos;
        this.scheduler = scheduler;
        this.videoView = player;
    }

    @Override
    public void run() {
        // videoGroup.videoViews must hold at least three entries, or get(2) throws before any layout
        // is changed.
        final VideoPlayerView v1 = this.outer.activity.videoGroup.videoViews
                .get(0);
        final VideoPlayerView v2 = this.outer.activity.videoGroup.videoViews
                .get(1);
        final VideoPlayerView v3 = this.outer.activity.videoGroup.videoViews
                .get(2);
        // The small videos get tabWidth by videoWidth and v0 gets tabHeightTotal by videoHeight;
        // with the RoomLayoutMetrics example that is 629 by 471 and 1278 by 958.
        v1.postResize(this.outer.activity.screenMetrics.tabWidth,
                this.outer.activity.screenMetrics.videoWidth);
        v2.postResize(this.outer.activity.screenMetrics.tabWidth,
                this.outer.activity.screenMetrics.videoWidth);
        v3.postResize(this.outer.activity.screenMetrics.tabWidth,
                this.outer.activity.screenMetrics.videoWidth);

        final VideoPlayerView v0 = this.videoView;
        v0.postResize(this.outer.activity.screenMetrics.tabHeightTotal,
                this.outer.activity.screenMetrics.videoHeight);

        // Media states follow slot order: 0 for the left slot, 1 for the top and 2 for the bottom,
        // matching where each video is added below.
        v1.setMediaState(0);
        v2.setMediaState(1);
        v3.setMediaState(2);

        // The anchor view spans the large slot's width and sits at the bottom, lifted by offsetY,
        // which stays 0 until RoomLayoutMetrics.measure has run.
        FrameLayout.LayoutParams fq = new FrameLayout.LayoutParams(
                this.outer.activity.screenMetrics.tabHeightTotal,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        fq.gravity = Gravity.BOTTOM;
        fq.setMargins(0, 0, 0, this.outer.activity.screenMetrics.offsetY);
        this.outer.activity.anchorView.setLayoutParams(fq);

        RoomActivity
                .resizeVideoView(
                        v1,
                        this.outer.activity.screenMetrics.tabWidth,
                        this.outer.activity.screenMetrics.videoWidth);
        RoomActivity
                .resizeVideoView(
                        v2,
                        this.outer.activity.screenMetrics.tabWidth,
                        this.outer.activity.screenMetrics.videoWidth);
        RoomActivity
                .resizeVideoView(
                        v3,
                        this.outer.activity.screenMetrics.tabWidth,
                        this.outer.activity.screenMetrics.videoWidth);
        RoomActivity.resizeVideoView(v0,
                this.outer.activity.screenMetrics.tabHeightTotal,
                this.outer.activity.screenMetrics.videoHeight);
        // Each of the four slot layouts gets its own parameters; the bottom slot gets only its
        // size, with all four trailing values set to 0.
        RoomActivity.applyLayoutParams(
                this.outer.activity.landOneLayout,
                this.outer.activity.screenMetrics.tabHeightTotal,
                this.outer.activity.screenMetrics.videoHeight, 0,
                this.outer.activity.screenMetrics.offsetY,
                this.outer.activity.screenMetrics.remainderHeight, 0);
        RoomActivity
                .applyLayoutParams(
                        this.outer.activity.landLeftLayout,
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
        RoomActivity
                .applyLayoutParams(
                        this.outer.activity.landBottomLayout,
                        this.outer.activity.screenMetrics.tabWidth,
                        this.outer.activity.screenMetrics.videoWidth, 0, 0, 0,
                        0);
        // The three small views go through reorderVideoViews, and v0 is freed by clearing its
        // whole parent, so anything else in that parent is removed too.
        try {
            RoomActivity.reorderVideoViews(v1, v2, v3);
            ViewGroup vpm = (ViewGroup) v0.getParent();
            if (vpm != null) {
                vpm.removeAllViews();
            }
        } catch (Exception e) {
            this.outer.activity.landOneLayout.removeAllViews();
            this.outer.activity.landLeftLayout.removeAllViews();
            this.outer.activity.landTopLayout.removeAllViews();
            this.outer.activity.landBottomLayout.removeAllViews();
        }
        this.outer.activity.landOneLayout.addView(v0);
        this.outer.activity.landLeftLayout.addView(v1);
        this.outer.activity.landTopLayout.addView(v2);
        this.outer.activity.landBottomLayout.addView(v3);
        RoomActivity.addPersonalMicLayout(this.outer.activity,
                this.outer.activity.personalMicLayout);
        // Devices are enabled before binding, and only v1 to v3 are bound; v0 is placed but not
        // bound here.
        this.scheduler.enableAllDevices();
        v1.bindPlayer();
        v2.bindPlayer();
        v3.bindPlayer();
    }
}

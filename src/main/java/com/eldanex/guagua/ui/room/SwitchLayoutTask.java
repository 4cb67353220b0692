/*
 * Lays out three videos with the group's current page as the focused one. It takes the focused
 * entry from videoGroup's page index and the other two in list order, sizes them from
 * screenMetrics, and places them one each into the landOne, landTop and landBottom layouts. The
 * anchor view is pinned to the bottom at the focused width, with a bottom margin of offsetY.
 * Loading states are refreshed first, then sizes, media states, layout params and parent moves.
 * Finally devices are enabled and the three players bound.
 */
package com.eldanex.guagua.ui.room;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class SwitchLayoutTask implements Runnable {
    final SwitchLayoutPoster poster;
    private final PlayerManager callback;

    SwitchLayoutTask(SwitchLayoutPoster switchLayoutPoster, PlayerManager playerManager) {
        this.poster = switchLayoutPoster;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        // Assumes videoViews has at least three entries and that the page index points at one of
        // them.
        int focusedPosition = this.poster.activity.videoGroup.getPageIndex();
        VideoPlayerView focusedPlayerView = this.poster.activity.videoGroup.videoViews.get(
                focusedPosition);
        VideoPlayerView secondViewHolder;
        VideoPlayerView thirdViewHolder;
        // The other two keep list order: page index 1 gives second = entry 0 and third = entry 2.
        // Any index other than 0 or 1 falls to the last branch and gives entries 0 and 1.
        if (focusedPosition == 0) {
            secondViewHolder = this.poster.activity.videoGroup.videoViews.get(1);
            thirdViewHolder = this.poster.activity.videoGroup.videoViews.get(2);
        } else if (focusedPosition == 1) {
            secondViewHolder = this.poster.activity.videoGroup.videoViews.get(0);
            thirdViewHolder = this.poster.activity.videoGroup.videoViews.get(2);
        } else {
            secondViewHolder = this.poster.activity.videoGroup.videoViews.get(0);
            thirdViewHolder = this.poster.activity.videoGroup.videoViews.get(1);
        }

        // Each refresh happens only when anchorView exists and reports that view's player index as
        // an occupied mic.
        if (this.poster.activity.anchorView != null && this.poster.activity.anchorView.isMicOccupied(
                focusedPlayerView.getPlayerIndex())) {
            focusedPlayerView.refreshLoadingState();
        }
        if (this.poster.activity.anchorView != null && this.poster.activity.anchorView.isMicOccupied(
                secondViewHolder.getPlayerIndex())) {
            secondViewHolder.refreshLoadingState();
        }
        if (this.poster.activity.anchorView != null && this.poster.activity.anchorView.isMicOccupied(
                thirdViewHolder.getPlayerIndex())) {
            thirdViewHolder.refreshLoadingState();
        }
        // The focused view gets tabHeightTotal by videoHeight, while both others share tabWidth by
        // videoWidth.
        focusedPlayerView.postResize(this.poster.activity.screenMetrics.tabHeightTotal,
                this.poster.activity.screenMetrics.videoHeight);
        secondViewHolder.postResize(this.poster.activity.screenMetrics.tabWidth,
                this.poster.activity.screenMetrics.videoWidth);
        thirdViewHolder.postResize(this.poster.activity.screenMetrics.tabWidth,
                this.poster.activity.screenMetrics.videoWidth);

        // Media states are assigned by role, not by list position: focused 0, second 1, third 2.
        focusedPlayerView.setMediaState(0);
        secondViewHolder.setMediaState(1);
        thirdViewHolder.setMediaState(2);

        FrameLayout.LayoutParams anchorLayoutParams = new FrameLayout.LayoutParams(
                this.poster.activity.screenMetrics.tabHeightTotal, FrameLayout.LayoutParams.WRAP_CONTENT);
        anchorLayoutParams.gravity = Gravity.BOTTOM;
        anchorLayoutParams.setMargins(0, 0, 0, this.poster.activity.screenMetrics.offsetY);
        this.poster.activity.anchorView.setLayoutParams(anchorLayoutParams);

        this.poster.activity.resizeVideoView(focusedPlayerView,
                this.poster.activity.screenMetrics.tabHeightTotal,
                this.poster.activity.screenMetrics.videoHeight);
        this.poster.activity.resizeVideoView(secondViewHolder,
                this.poster.activity.screenMetrics.tabWidth,
                this.poster.activity.screenMetrics.videoWidth);
        this.poster.activity.resizeVideoView(thirdViewHolder,
                this.poster.activity.screenMetrics.tabWidth,
                this.poster.activity.screenMetrics.videoWidth);

        // landOne uses offsetY and remainderHeight as offsets, landTop uses offsetY and
        // remainderWidth, and landBottom uses none.
        this.poster.activity.applyLayoutParams(this.poster.activity.landOneLayout,
                this.poster.activity.screenMetrics.tabHeightTotal,
                this.poster.activity.screenMetrics.videoHeight, 0,
                this.poster.activity.screenMetrics.offsetY,
                this.poster.activity.screenMetrics.remainderHeight, 0);
        this.poster.activity.applyLayoutParams(this.poster.activity.landTopLayout,
                this.poster.activity.screenMetrics.tabWidth,
                this.poster.activity.screenMetrics.videoWidth, 0,
                this.poster.activity.screenMetrics.offsetY, 0,
                this.poster.activity.screenMetrics.remainderWidth);
        this.poster.activity.applyLayoutParams(this.poster.activity.landBottomLayout,
                this.poster.activity.screenMetrics.tabWidth,
                this.poster.activity.screenMetrics.videoWidth, 0, 0, 0, 0);

        // If reordering throws, the three land layouts are emptied instead, before the views are
        // added to them.
        try {
            this.poster.activity.reorderVideoViews(focusedPlayerView, secondViewHolder,
                    thirdViewHolder);
        } catch (Exception exc) {
            this.poster.activity.landOneLayout.removeAllViews();
            this.poster.activity.landTopLayout.removeAllViews();
            this.poster.activity.landBottomLayout.removeAllViews();
        }
        this.poster.activity.landOneLayout.addView(focusedPlayerView);
        this.poster.activity.landTopLayout.addView(secondViewHolder);
        this.poster.activity.landBottomLayout.addView(thirdViewHolder);

        // Only the focused view sits above the overlay.
        focusedPlayerView.setOverlayOnTop(true);
        secondViewHolder.setOverlayOnTop(false);
        thirdViewHolder.setOverlayOnTop(false);
        this.callback.enableAllDevices();
        focusedPlayerView.bindPlayer();
        secondViewHolder.bindPlayer();
        thirdViewHolder.bindPlayer();
    }
}

/*
 * Builds the portrait three-video layout when videoGroup holds exactly three video views, and does
 * nothing otherwise. The focused page's view becomes the group's main child at the helper's main
 * size. The other two go into moreVideos1Layout and moreVideos2Layout at the sub size, and the
 * anchor view sits at the bottom following the focused player's mic. It records the focused index
 * in savedVideoIndex and sets isAlreadyInit only once the whole pass has run.
 */
package com.eldanex.guagua.ui.room;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;
import com.eldanex.modules.util.Logger;

final class VerticalThreeVideoLayout implements Runnable {
    private final PlayerManager playerManager;
    final RoomActivity activity;

    VerticalThreeVideoLayout(RoomActivity context, PlayerManager player) {
        this.activity = context;
        this.playerManager = player;
    }

    @Override
    public final void run() {
        // Exactly three entries are needed for the index picks below; with any other count,
        // neither savedVideoIndex nor isAlreadyInit is touched.
        if (this.activity.videoGroup.videoViews.size() == 3) {
            int focusedPosition = this.activity.videoGroup.getPageIndex();
            // The focused index is saved before any layout work, so it is recorded even if a later
            // step throws.
            this.activity.savedVideoIndex = focusedPosition;
            VideoPlayerView focusedPlayerView = this.activity.videoGroup.videoViews.get(
                    focusedPosition);
            // The two views that are not focused keep their relative order
            VideoPlayerView secondViewHolder;
            VideoPlayerView thirdViewHolder;
            // For example, focus 2 gives second = entry 0 and third = entry 1.
            if (focusedPosition == 0) {
                secondViewHolder = this.activity.videoGroup.videoViews.get(1);
                thirdViewHolder = this.activity.videoGroup.videoViews.get(2);
            } else if (focusedPosition == 1) {
                secondViewHolder = this.activity.videoGroup.videoViews.get(0);
                thirdViewHolder = this.activity.videoGroup.videoViews.get(2);
            } else {
                secondViewHolder = this.activity.videoGroup.videoViews.get(0);
                thirdViewHolder = this.activity.videoGroup.videoViews.get(1);
            }

            // The focused view gets mainWidth by mainHeight, and the other two share subWidth by
            // subHeight.
            focusedPlayerView.postResize(this.activity.layoutHelper.mainWidth,
                    this.activity.layoutHelper.mainHeight);
            secondViewHolder.postResize(this.activity.layoutHelper.subWidth,
                    this.activity.layoutHelper.subHeight);
            thirdViewHolder.postResize(this.activity.layoutHelper.subWidth,
                    this.activity.layoutHelper.subHeight);

            // Media states follow role: 0 for focused, 1 for second, 2 for third.
            focusedPlayerView.setMediaState(0);
            secondViewHolder.setMediaState(1);
            thirdViewHolder.setMediaState(2);

            this.activity.resizeVideoView(focusedPlayerView, this.activity.layoutHelper.mainWidth,
                    this.activity.layoutHelper.mainHeight);
            this.activity.resizeVideoView(secondViewHolder, this.activity.layoutHelper.subWidth,
                    this.activity.layoutHelper.subHeight);
            this.activity.resizeVideoView(thirdViewHolder, this.activity.layoutHelper.subWidth,
                    this.activity.layoutHelper.subHeight);

            // Both side layouts get the same size; moreVideos2Layout passes margin where
            // moreVideos1Layout passes 0 as the third offset.
            this.activity.applyLayoutParams(this.activity.moreVideos1Layout,
                    this.activity.layoutHelper.subWidth, this.activity.layoutHelper.subHeight,
                    this.activity.layoutHelper.margin, this.activity.layoutHelper.margin,
                    0, this.activity.layoutHelper.margin);
            this.activity.applyLayoutParams(this.activity.moreVideos2Layout,
                    this.activity.layoutHelper.subWidth, this.activity.layoutHelper.subHeight,
                    this.activity.layoutHelper.margin, this.activity.layoutHelper.margin,
                    this.activity.layoutHelper.margin, this.activity.layoutHelper.margin);

            // If reordering throws, the group and all three side layouts are emptied instead.
            try {
                this.activity.reorderVideoViews(focusedPlayerView, secondViewHolder,
                        thirdViewHolder);
            } catch (Exception exc) {
                this.activity.videoGroup.removeAllViews();
                this.activity.moreVideos0Layout.removeAllViews();
                this.activity.moreVideos1Layout.removeAllViews();
                this.activity.moreVideos2Layout.removeAllViews();
            }

            // Parents are cleared before each addView, since Android rejects adding a view that
            // still has a parent.
            if (this.activity.videoGroup != null) {
                this.activity.videoGroup.removeAllViews();
            }
            this.activity.videoGroup.addView(focusedPlayerView);

            if (this.activity.moreVideos0Layout != null) {
                this.activity.moreVideos0Layout.removeAllViews();
            }
            if (this.activity.moreVideos1Layout != null) {
                this.activity.moreVideos1Layout.removeAllViews();
            }
            if (this.activity.moreVideos2Layout != null) {
                this.activity.moreVideos2Layout.removeAllViews();
            }

            // The overlay is hidden and the video state reset only while portraitSettled is false.
            if (!this.activity.portraitSettled) {
                Logger.debug("test", "verticalThreeVideo");
                this.activity.hideOverlay();
                RoomActivity.resetVideoState(this.activity);
            }

            this.activity.moreVideos1Layout.addView(secondViewHolder);
            this.activity.moreVideos2Layout.addView(thirdViewHolder);
            this.activity.moreVideos1Layout.removeAllViews();
            this.activity.moreVideos1Layout.addView(secondViewHolder);

            focusedPlayerView.setOverlayOnTop(true);
            secondViewHolder.setOverlayOnTop(false);
            thirdViewHolder.setOverlayOnTop(false);

            // The anchor view spans the full width, sits at the bottom and shows the focused
            // player's mic.
            FrameLayout.LayoutParams anchorLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            anchorLayoutParams.gravity = Gravity.BOTTOM;
            this.activity.anchorView.setLayoutParams(anchorLayoutParams);
            this.activity.anchorView.setMicIndex(focusedPlayerView.getPlayerIndex());
            this.activity.anchorView.updateMicView();

            this.playerManager.enableAllDevices();
            focusedPlayerView.bindPlayer();
            secondViewHolder.bindPlayer();
            thirdViewHolder.bindPlayer();

            // Reached only after the relayout steps above have all run.
            this.activity.isAlreadyInit = true;
        }

    }
}

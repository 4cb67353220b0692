/*
 * Rebuilds the personal three-video layout only when videoGroup holds exactly three video views;
 * with any other count, run does nothing. The given view becomes the group's main child sized x by
 * y, and the three listed views go one each into the moreVideos layouts at width by height with
 * margins. The personal mic layout is then rebuilt and the anchor view re-pinned. Each view is
 * detached from its old parent before being added, and devices are enabled before the three side
 * players are bound.
 */
package com.eldanex.guagua.ui.room;

import android.widget.FrameLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;
import com.eldanex.modules.util.Logger;

final class PersonalLayoutTask implements Runnable {
    final PersonalLayoutPoster poster;
    private final PlayerManager callback;
    private final int height;
    private final int margin;
    private final VideoPlayerView view;
    private final int width;
    private final int x;
    private final int y;

    PersonalLayoutTask(PersonalLayoutPoster poster, VideoPlayerView videoPlayerView, int i, int i2, int i3, int i4, int i5, PlayerManager playerManager) {
        this.poster = poster;
        this.view = videoPlayerView;
        this.x = i;
        this.y = i2;
        this.width = i3;
        this.height = i4;
        this.margin = i5;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        // The three get calls below need indexes 0 to 2, so a list of two or four entries skips
        // the whole relayout.
        if (this.poster.activity.videoGroup.videoViews.size() == 3) {
            VideoPlayerView videoPlayerView = this.poster.activity.videoGroup.videoViews.get(0);
            VideoPlayerView videoPlayerView2 = this.poster.activity.videoGroup.videoViews.get(1);
            VideoPlayerView videoPlayerView3 = this.poster.activity.videoGroup.videoViews.get(2);
            // The main view takes x and y as its size, while all three side views share width and
            // height.
            this.view.postResize(this.x, this.y);
            videoPlayerView.postResize(this.width, this.height);
            videoPlayerView2.postResize(this.width, this.height);
            videoPlayerView3.postResize(this.width, this.height);
            // Media states follow list order: 0, 1 and 2 for the first, second and third entries.
            videoPlayerView.setMediaState(0);
            videoPlayerView2.setMediaState(1);
            videoPlayerView3.setMediaState(2);
            this.poster.activity.resizeVideoView(this.view, this.x, this.y);
            this.poster.activity.resizeVideoView(videoPlayerView, this.width, this.height);
            this.poster.activity.resizeVideoView(videoPlayerView2, this.width, this.height);
            this.poster.activity.resizeVideoView(videoPlayerView3, this.width, this.height);
            // The first two side layouts pass 0 as the third offset, and the last passes margin
            // there, so only moreVideos2Layout carries margin on all four offsets.
            this.poster.activity.applyLayoutParams(this.poster.activity.moreVideos0Layout, this.width, this.height, this.margin, this.margin, 0, this.margin);
            this.poster.activity.applyLayoutParams(this.poster.activity.moreVideos1Layout, this.width, this.height, this.margin, this.margin, 0, this.margin);
            this.poster.activity.applyLayoutParams(this.poster.activity.moreVideos2Layout, this.width, this.height, this.margin, this.margin, this.margin, this.margin);
            // If reordering or detaching the main view throws, all four land layouts are emptied
            // instead, freeing the views they held for the additions below.
            try {
                this.poster.activity.reorderVideoViews(videoPlayerView, videoPlayerView2, videoPlayerView3);
                this.poster.activity.removeFromParent(this.view);
            } catch (Exception unused) {
                this.poster.activity.landOneLayout.removeAllViews();
                this.poster.activity.landLeftLayout.removeAllViews();
                this.poster.activity.landTopLayout.removeAllViews();
                this.poster.activity.landBottomLayout.removeAllViews();
            }
            // Emptied before the main view is added, since Android rejects adding a view that
            // already has a parent; the three side layouts are cleared for the same reason.
            if (this.poster.activity.videoGroup != null) {
                this.poster.activity.videoGroup.removeAllViews();
            }
            this.poster.activity.videoGroup.addView(this.view);
            if (this.poster.activity.moreVideos0Layout != null) {
                this.poster.activity.moreVideos0Layout.removeAllViews();
            }
            if (this.poster.activity.moreVideos1Layout != null) {
                this.poster.activity.moreVideos1Layout.removeAllViews();
            }
            if (this.poster.activity.moreVideos2Layout != null) {
                this.poster.activity.moreVideos2Layout.removeAllViews();
            }
            // The overlay is hidden and the video state reset only while portraitSettled is false.
            if (!this.poster.activity.portraitSettled) {
                Logger.debug("test", "verticalThreeVideoPersonal");
                this.poster.activity.hideOverlay();
                RoomActivity.resetVideoState(this.poster.activity);
            }
            this.poster.activity.moreVideos0Layout.addView(videoPlayerView);
            this.poster.activity.moreVideos1Layout.addView(videoPlayerView2);
            this.poster.activity.moreVideos2Layout.addView(videoPlayerView3);
            videoPlayerView.setOverlayOnTop(false);
            videoPlayerView2.setOverlayOnTop(false);
            videoPlayerView3.setOverlayOnTop(false);
            // The personal mic layout is reset and then added back through the activity's static
            // helper.
            this.poster.activity.resetPersonalMicLayout(this.poster.activity.personalMicVideosLayout);
            RoomActivity.addPersonalMicLayout(this.poster.activity, this.poster.activity.personalMicVideosLayout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            layoutParams.gravity = 80;
            this.poster.activity.anchorView.setLayoutParams(layoutParams);
            // The mic display follows the first side view's player index, not the main view's.
            this.poster.activity.anchorView.setMicIndex(videoPlayerView.getPlayerIndex());
            this.poster.activity.anchorView.updateMicView();
            this.callback.enableAllDevices();
            videoPlayerView.bindPlayer();
            videoPlayerView2.bindPlayer();
            videoPlayerView3.bindPlayer();
        }
    }
}

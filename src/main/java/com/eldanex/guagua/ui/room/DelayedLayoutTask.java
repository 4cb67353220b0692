/*
 * Lays out one video as the only main view. It sizes the view to the activity's main dimensions,
 * points the mic display and chat target at that view's player, empties both the video group and
 * the side container, then attaches the view and binds its player. It reaches the activity through
 * the DelayedLayoutPoster that queued it.
 */
package com.eldanex.guagua.ui.room;

import android.widget.LinearLayout;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.widget.VideoPlayerView;

final class DelayedLayoutTask implements Runnable {
    final DelayedLayoutPoster poster;
    private final PlayerManager callback;
    private final LinearLayout container;
    private final VideoPlayerView secondaryView;
    private final VideoPlayerView view;

    DelayedLayoutTask(DelayedLayoutPoster delayedLayoutPoster, VideoPlayerView videoPlayerView, LinearLayout linearLayout, VideoPlayerView videoPlayerView2, PlayerManager playerManager) {
        this.poster = delayedLayoutPoster;
        this.view = videoPlayerView;
        this.container = linearLayout;
        this.secondaryView = videoPlayerView2;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        this.view.postResize(this.poster.activity.layoutHelper.mainWidth, this.poster.activity.layoutHelper.mainHeight);
        this.poster.activity.anchorView.setMicIndex(this.view.getPlayerIndex());
        this.poster.activity.anchorView.updateMicView();
        // The current mic decides the chat target label. A negative status such as -1, or no
        // attached gift, shows the fixed text; otherwise the attached gift's name is shown, so
        // status 0 with a gift shows that gift's name.
        GiftOrder gift = this.poster.activity.anchorView.getCurrentMic();
        if (gift.status < 0 || gift.gift == null) {
            this.poster.activity.messageView.chooseUserText.setText("大家");
        } else {
            this.poster.activity.messageView.chooseUserText.setText(gift.gift.name);
        }
        // Only a player index that anchorView reports as occupied gets its loading state
        // refreshed.
        if (this.poster.activity.anchorView.isMicOccupied(this.view.getPlayerIndex())) {
            this.view.refreshLoadingState();
        }
        this.poster.activity.resizeVideoView(this.view, this.poster.activity.layoutHelper.mainWidth, this.poster.activity.layoutHelper.mainHeight);
        // Both parents are emptied before addView, because Android refuses to add a view that
        // still has a parent.
        if (this.poster.activity.videoGroup != null) {
            this.poster.activity.videoGroup.removeAllViews();
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
        // The container gets zero for its size and for every offset.
        this.poster.activity.applyLayoutParams(this.container, 0, 0, 0, 0, 0, 0);
        this.poster.activity.videoGroup.addView(this.view);
        this.view.setOverlayOnTop(true);
        // The secondary view is only moved beneath the overlay; this task does not attach it
        // anywhere.
        this.secondaryView.setOverlayOnTop(false);
        // Devices are enabled before the player is bound, the same order each layout task here
        // follows.
        this.callback.enableAllDevices();
        this.view.bindPlayer();
    }
}

/*
 * Arranges a two-view speaker layout. The primary view fills the video group at the helper's main
 * size, and the secondary view goes into the given container at its sub size. Along the way it
 * points the mic display and chat target at the primary player. It then enables devices and binds
 * each player in videoGroup.videoViews, not only these two.
 */
package com.eldanex.guagua.ui.room;

import android.widget.LinearLayout;

import java.util.Iterator;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.widget.VideoPlayerView;

final class SpeakerLayoutTask implements Runnable {
    final RoomActivity activity;
    private final PlayerManager callback;
    private final LinearLayout container;
    private final VideoPlayerView primaryView;
    private final VideoPlayerView secondaryView;

    SpeakerLayoutTask(RoomActivity context, VideoPlayerView videoPlayerView,
                      VideoPlayerView videoPlayerView2, LinearLayout linearLayout,
                      PlayerManager baseCallback2) {
        this.activity = context;
        this.primaryView = videoPlayerView;
        this.secondaryView = videoPlayerView2;
        this.container = linearLayout;
        this.callback = baseCallback2;
    }

    @Override
    public final void run() {
        this.primaryView.postResize(this.activity.layoutHelper.mainWidth,
                this.activity.layoutHelper.mainHeight);
        this.secondaryView.postResize(this.activity.layoutHelper.subWidth,
                this.activity.layoutHelper.subHeight);

        // The primary always gets media state 0, while the secondary reuses the activity's
        // lastVideoStatus.
        primaryView.setMediaState(0);
        secondaryView.setMediaState(this.activity.lastVideoStatus);

        this.activity.anchorView.setMicIndex(this.primaryView.getPlayerIndex());
        this.activity.anchorView.updateMicView();
        GiftOrder gift2 = this.activity.anchorView.getCurrentMic();
        // A negative status or no attached gift shows the fixed text; otherwise the gift's name is
        // shown, so status 2 with a gift shows that gift's name.
        if (gift2.status < 0 || gift2.gift == null) {
            this.activity.messageView.chooseUserText.setText("大家");
        } else {
            this.activity.messageView.chooseUserText.setText(gift2.gift.name);
        }

        this.activity.resizeVideoView(this.primaryView, this.activity.layoutHelper.mainWidth,
                this.activity.layoutHelper.mainHeight);
        this.activity.resizeVideoView(this.secondaryView, this.activity.layoutHelper.subWidth,
                this.activity.layoutHelper.subHeight);

        // The secondary is removed explicitly and then all remaining children are cleared, so both
        // views are free of videoGroup before being added again.
        if (this.activity.videoGroup != null) {
            this.activity.videoGroup.removeView(this.secondaryView);
            this.activity.videoGroup.removeAllViews();
        }

        if (this.container != null) {
            this.container.removeAllViews();
        }

        this.activity.videoGroup.addView(this.primaryView);
        this.container.addView(this.secondaryView);

        // Only the primary sits above the overlay.
        this.primaryView.setOverlayOnTop(true);
        this.secondaryView.setOverlayOnTop(false);

        this.callback.enableAllDevices();
        Iterator it = this.activity.videoGroup.videoViews.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            ((VideoPlayerView) it.next()).bindPlayer();
        }
    }
}

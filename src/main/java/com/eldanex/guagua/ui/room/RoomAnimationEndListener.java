/*
 * When the animation ends, it marks the room as not visible. It hides the title view unless
 * slideShown is set, and the anchor view unless that view's shown flag is set. Start and repeat
 * events are ignored.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;
import android.view.animation.Animation;

final class RoomAnimationEndListener implements Animation.AnimationListener {
    final BaseRoomActivity activity;

    RoomAnimationEndListener(BaseRoomActivity context) {
        this.activity = context;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.isRoomVisible = false;
        if (!this.activity.slideShown) {
            this.activity.titleView.setVisibility(View.GONE);
        }
        if (!this.activity.anchorView.shown) {
            this.activity.anchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

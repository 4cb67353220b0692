/*
 * Fades a view out over 500 ms, sets it GONE, and removes it from the gift toast container when
 * that container exists.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class HideViewTask implements Runnable {
    final RoomActivity activity;
    private final View v;

    HideViewTask(RoomActivity activity, View v) {
        this.activity = activity;
        this.v = v;
    }

    @Override
    public void run() {
        // The animation is created once and kept on the activity, so every HideViewTask shares the
        // same instance.
        if (this.activity.alphaAnimation == null) {
            this.activity.alphaAnimation = new AlphaAnimation(1.0f, 0f);
            this.activity.alphaAnimation.setDuration(500);
        }

        this.v.setAnimation(this.activity.alphaAnimation);
        this.v.startAnimation(this.activity.alphaAnimation);
        this.v.setVisibility(View.GONE);
        if (this.activity.giftToastContainer != null) {
            this.activity.giftToastContainer.removeView(this.v);
        }
    }
}

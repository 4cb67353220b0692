/*
 * Drives the flower queue kept in FlowerAnimator: each finished flight uses up one pending flower,
 * and the shared image view is then either flown again or removed from the room root once nothing
 * is left.
 */
package com.eldanex.guagua.ui.room;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class FlowerAnimationListener implements Animation.AnimationListener {
    final FlowerAnimator animator;
    private final ViewGroup group;
    private final RoomActivity activity;

    FlowerAnimationListener(FlowerAnimator animator, ViewGroup group, RoomActivity activity) {
        this.animator = animator;
        this.group = group;
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The counter is shared with addFlower, which only starts a flight when the new request is
        // the first one pending.
        animator.pendingCount--;
        if (animator.pendingCount <= 0) {
            // Clearing flowerView makes the next showFlower create and attach a fresh view.
            group.removeView(animator.flowerView);
            animator.flowerView = null;
        } else {
            animator.showFlower(activity);
        }
    }
}

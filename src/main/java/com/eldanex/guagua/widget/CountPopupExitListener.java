/*
 * Hides the given view when the exit animation it listens to ends.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the send-count panel once its exit animation ends.
 */
final class CountPopupExitListener implements Animation.AnimationListener {
    final GiftDialog dialog;
    private final View view;

    CountPopupExitListener(GiftDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Setting GONE only at the end keeps the panel visible while it animates, then frees its
        // layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

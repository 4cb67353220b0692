/*
 * Hides the more-menu grid once its fade-out animation ends.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;
import android.view.animation.Animation;

final class MoreMenuFadeListener implements Animation.AnimationListener {
    final MoreMenuView moreView;

    MoreMenuFadeListener(MoreMenuView view) {
        this.moreView = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The fade is not set to fill after, so the grid would jump back to full opacity; GONE
        // keeps it hidden and takes it out of the layout.
        this.moreView.gridView.setVisibility(View.GONE);
    }
}

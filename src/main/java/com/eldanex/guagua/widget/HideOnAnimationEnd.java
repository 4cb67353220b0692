/*
 * Animation listener for a ResizeLayout that sets its messageView to GONE once the animation ends.
 * The view stays visible while it animates and takes no layout space afterwards.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final ResizeLayout layout;

    HideOnAnimationEnd(ResizeLayout resizeLayout) {
        super();
        this.layout = resizeLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.messageView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

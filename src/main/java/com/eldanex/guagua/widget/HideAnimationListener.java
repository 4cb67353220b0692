/*
 * Animation listener that sets the given view to GONE when its animation ends.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final GiftDialog dialog;
    private final View view;

    HideAnimationListener(GiftDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The view remains visible until the end of the hide animation, and only then stops being
        // drawn or taking up layout space.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    
    @Override
    public final void onAnimationStart(Animation animation) {
    }

}

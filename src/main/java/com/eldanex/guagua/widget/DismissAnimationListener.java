/*
 * Listens to the slide-out animation built in RequestSongDialog.dismiss. When it ends, it removes
 * the activity's sideMenuView from rootLayout; start and repeat events are ignored.
 */
package com.eldanex.guagua.widget;

import android.view.animation.Animation;

import com.eldanex.modules.util.Logger;

final class DismissAnimationListener implements Animation.AnimationListener {
    final RequestSongDialog dialog;

    DismissAnimationListener(RequestSongDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Logger.debug("RequestSongDialog", "execute onAnimationEnd methos");
        dialog.activity.rootLayout.removeView(dialog.activity.sideMenuView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

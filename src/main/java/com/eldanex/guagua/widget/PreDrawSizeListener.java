/*
 * One-shot pre-draw listener that sets the RoomBackgroundSurfaceview's layout height to the screen
 * height. It then unregisters itself, so later frames are not resized again. Returning false
 * cancels the current draw pass.
 */
package com.eldanex.guagua.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.eldanex.guagua.util.UiUtils;

final class PreDrawSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final RoomBackgroundSurfaceview surfaceView;

    PreDrawSizeListener(RoomBackgroundSurfaceview surfaceview) {
        super();
        this.surfaceView = surfaceview;
    }

    @Override
    public final boolean onPreDraw() {
        ViewGroup.LayoutParams parms = surfaceView.getLayoutParams();
        parms.height = UiUtils.getScreenHeight();
        surfaceView.setLayoutParams(parms);
        surfaceView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}

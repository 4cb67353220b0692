/*
 * Closes the guide dialog on the first touch event it receives and returns false, so the event is
 * not consumed.
 */
package com.eldanex.guagua.ui.room;

import android.view.MotionEvent;
import android.view.View;

final class GuideDismissListener implements View.OnTouchListener {
    final GuideDialog dialog;

    GuideDismissListener(final GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.dialog.dismiss();
        return false;
    }
}

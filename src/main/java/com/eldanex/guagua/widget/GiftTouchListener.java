/*
 * Handles touches on the gift dialog area; only ACTION_UP does any work, and every event is
 * consumed by returning true.
 */
package com.eldanex.guagua.widget;

import android.view.MotionEvent;
import android.view.View;

import com.eldanex.modules.util.DisplayUtil;

final class GiftTouchListener implements View.OnTouchListener {
    final GiftDialog dialog;

    GiftTouchListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent evt) {
        switch (evt.getAction()) {
        case MotionEvent.ACTION_UP:
            // Acts only once initText is gone, which initGiftPages does once gift pages are built.
            // When the count layout is hidden, ShowGiftRunnable runs after 200 ms; otherwise the
            // gift layout is shown and the count layout is hidden.
            if (dialog.initText.getVisibility() == View.GONE) {
                DisplayUtil.hideSoftInput(dialog.sendCountEdit, dialog.roomActivity);
                if (dialog.sendCountLayout.getVisibility() == View.GONE) {
                    dialog.handler.postDelayed(new ShowGiftRunnable(this), 200L);
                } else {
                    dialog.giftLayout.setVisibility(View.VISIBLE);
                    GiftDialog.hideSendCountLayout(dialog, dialog.sendCountLayout);
                }
            }
            // Hides the user drop list on every ACTION_UP, whether or not the gift pages are
            // ready.
            dialog.userSelector.hide();
        }
        return true;
    }

}

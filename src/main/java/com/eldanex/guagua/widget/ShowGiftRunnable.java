/*
 * Runnable posted by GiftTouchListener 200 ms after a tap. It first reveals the gift layout if it
 * is gone; otherwise it opens the send-count layout.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class ShowGiftRunnable implements Runnable {
    final GiftTouchListener listener;

    ShowGiftRunnable(GiftTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.dialog.giftLayout.getVisibility() == View.GONE) {
            listener.dialog.giftLayout.setVisibility(View.VISIBLE);
        } else {
            GiftDialog.showSendCountLayout(listener.dialog, listener.dialog.sendCountLayout);
        }
    }

}

/*
 * Runnable that GiftItemClickListener posts 100 ms after a count pick; it hides the dialog's
 * send-count layout.
 */
package com.eldanex.guagua.widget;

final class DelayedRefreshRunnable implements Runnable {
    final GiftItemClickListener listener;

    DelayedRefreshRunnable(GiftItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        GiftDialog.hideSendCountLayout(listener.dialog, this.listener.dialog.sendCountLayout);
    }

}

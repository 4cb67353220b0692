/*
 * Runnable that calls RequestSongDialog.updateDescription; GiftListCallback posts it 3000 ms after
 * a gift-list result.
 */
package com.eldanex.guagua.widget;

final class DescriptionRefresher implements Runnable {
    final RequestSongDialog dialog;

    DescriptionRefresher(RequestSongDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.updateDescription();
    }
}

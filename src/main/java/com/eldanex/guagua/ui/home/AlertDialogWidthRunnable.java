/*
 * Runnable that sets a dialog's content view to 85% of the default display's width, with
 * wrap-content height. It reads dialog.getWindow() when it runs, so it has to run after the dialog
 * has a window.
 */
package com.eldanex.guagua.ui.home;

import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

final class AlertDialogWidthRunnable implements Runnable {
    final ActivityAlertDialog dialog;
    private final View contentView;

    AlertDialogWidthRunnable(ActivityAlertDialog dialog, View contentView) {
        this.dialog = dialog;
        this.contentView = contentView;
    }

    @Override
    public final void run() {
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        // The cast truncates toward zero. For example, a 720-pixel-wide display gives (int)(720 *
        // 0.85) = 612 pixels.
        int dw = (int) (display.getWidth() * 0.85);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dw, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(lp);
    }
}

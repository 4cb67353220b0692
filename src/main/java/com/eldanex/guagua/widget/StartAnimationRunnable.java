/*
 * Starts the dialog's loading animation when run; AnimLoadingDialog posts it to the image view so
 * it runs once that view is attached.
 */
package com.eldanex.guagua.widget;

final class StartAnimationRunnable implements Runnable {
    final AnimLoadingDialog dialog;

    StartAnimationRunnable(AnimLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.animation != null) {
            dialog.animation.start(); // 开启动画
        }
    }
}

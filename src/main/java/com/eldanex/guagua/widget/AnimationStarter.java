/*
 * Runnable that starts the LoadingDialog's animation, and does nothing while that field is null.
 */
package com.eldanex.guagua.widget;

final class AnimationStarter implements Runnable {
    final LoadingDialog host;

    AnimationStarter(LoadingDialog loadingDialog) {
        super();
        host = loadingDialog;
    }

    @Override
    public final void run() {
        if (host.animation != null) {
            host.animation.start();
        }
    }
}

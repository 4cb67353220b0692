/*
 * Clears the animation manager's running flag, then asks it to play the next animation;
 * GuaAnimDriverListener posts this 200 ms after a drive animation ends.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.drivanim.DrivAnimManager;

final class AnimRestartTask implements Runnable {
    final GuaAnimDriverListener listener;

    AnimRestartTask(GuaAnimDriverListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DrivAnimManager.getInstance().running = false;
        DrivAnimManager.getInstance().playNext();
    }
}

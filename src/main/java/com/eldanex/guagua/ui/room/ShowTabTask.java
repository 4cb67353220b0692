/*
 * Hides the package gift tip on the stored RoomActivity each time it is run.
 */
package com.eldanex.guagua.ui.room;

final class ShowTabTask implements Runnable {
    final RoomActivity activity;

    ShowTabTask(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hidePackageGiftTip();
    }
}

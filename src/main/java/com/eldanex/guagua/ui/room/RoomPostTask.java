/*
 * Calls setupRoom on the stored BaseRoomActivity each time it is run.
 */
package com.eldanex.guagua.ui.room;

final class RoomPostTask implements Runnable {
    final BaseRoomActivity activity;

    RoomPostTask(BaseRoomActivity curActivity) {
        this.activity = curActivity;
    }

    @Override
    public void run() {
        this.activity.setupRoom();
    }
}

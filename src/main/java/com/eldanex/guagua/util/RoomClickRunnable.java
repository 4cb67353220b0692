/*
 * Posted from UiUtils.clickRoomGiftTab; when run, it calls the room activity's sidebar fragment
 * onClick with a fixed id and a null second argument.
 */
package com.eldanex.guagua.util;

import com.eldanex.guagua.ui.room.RoomActivity;

final class RoomClickRunnable implements Runnable {

    private final RoomActivity activity;

    RoomClickRunnable(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.sidebarFragment.onClick(2130838384L,
                null);
    }
}

/*
 * Reacts to the "addMoreVideosInit" broadcast by having the room activity stash its extra videos
 * and then switch to the landscape video layout; any other action is ignored.
 */
package com.eldanex.guagua.ui.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddMoreVideosReceiver extends BroadcastReceiver {
    final RoomActivity activity;

    AddMoreVideosReceiver(final RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("addMoreVideosInit")) {
            this.activity.stashMoreVideos();
            this.activity.showLandscapeVideoLayout();
        }
    }
}

/*
 * Defers the three-video switch layout by queuing a SwitchLayoutTask, built with this poster and
 * the player manager, through the activity's videoGroup.post.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;

final class SwitchLayoutPoster implements Runnable {
    final RoomActivity activity;
    private final PlayerManager callback;

    SwitchLayoutPoster(RoomActivity context, PlayerManager playerManager) {
        this.activity = context;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        this.activity.videoGroup.post(new SwitchLayoutTask(this, this.callback));
    }
}

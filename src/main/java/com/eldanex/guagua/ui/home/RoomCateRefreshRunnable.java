/*
 * Runnable wrapper that calls reloadRoomCates on the host fragment.
 */
package com.eldanex.guagua.ui.home;

final class RoomCateRefreshRunnable implements Runnable {
    final RoomCateListFragment host;

    RoomCateRefreshRunnable(final RoomCateListFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.reloadRoomCates();
    }
}

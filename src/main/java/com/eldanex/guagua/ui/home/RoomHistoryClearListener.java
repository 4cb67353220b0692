/*
 * Confirm handler for clearing room history: it disables the clear button, empties the on-screen
 * list, refreshes its adapter, and then clears the stored history through RoomHistoryDao.
 */
package com.eldanex.guagua.ui.home;

import android.content.DialogInterface;

import com.eldanex.guagua.database.RoomHistoryDao;

final class RoomHistoryClearListener implements DialogInterface.OnClickListener {
    final RoomHistroyActivity host;

    RoomHistoryClearListener(final RoomHistroyActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.host.disableClearButton();
        this.host.historyRooms.clear();
        // notifyDataSetChanged must follow the clear so that the list view does not keep positions
        // that no longer exist.
        this.host.historyAdapter.notifyDataSetChanged();
        RoomHistoryDao.clearHistory();
    }
}

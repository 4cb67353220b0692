/*
 * Deletes one history room after confirmation, first from storage and then from the host's list.
 * It disables the clear button once the list is empty and then refreshes the adapter.
 */
package com.eldanex.guagua.ui.home;

import android.content.DialogInterface;

import com.eldanex.guagua.database.RoomHistoryDao;
import com.eldanex.guagua.model.HistoryRoom;

final class RoomHistoryDeleteListener implements DialogInterface.OnClickListener {
    final RoomHistroyActivity host;
    private final HistoryRoom historyItem;

    RoomHistoryDeleteListener(final RoomHistroyActivity host, HistoryRoom item) {
        this.host = host;
        this.historyItem = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        RoomHistoryDao.removeRoom((this.historyItem));
        // remove matches entries by equals, so HistoryRoom's equality decides which entry leaves
        // the list.
        this.host.historyRooms.remove((this.historyItem));
        if ((this.host.historyRooms == null) || (this.host.historyRooms.size() == 0)){
            this.host.disableClearButton();
        }
        this.host.historyAdapter.notifyDataSetChanged();
    }
}

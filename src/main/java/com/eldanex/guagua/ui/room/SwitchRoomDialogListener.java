/*
 * Confirmation-dialog listener for moving to another room: only the positive button calls
 * MoreMenuView.switchRoom with the stored room, and any other button leaves the user in the
 * current room.
 */
package com.eldanex.guagua.ui.room;

import android.content.DialogInterface;

import com.eldanex.guagua.model.MediaItem;

final class SwitchRoomDialogListener implements DialogInterface.OnClickListener {
    final MoreMenuView moreView;
    private final MediaItem room;

    SwitchRoomDialogListener(final MoreMenuView view, final MediaItem room) {
        this.moreView = view;
        this.room = room;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.moreView.switchRoom(this.room);
                break;
            default:
                break;
        }
    }
}

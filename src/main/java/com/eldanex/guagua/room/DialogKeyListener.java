/*
 * Key handler for a room MessageDialog. On the back key it dismisses the dialog it was built with
 * and clears the room command handler's sendFlagEnabled. It then passes that now-false value to
 * the activity's setVideoMode and restarts room setup through initRoom. Other keys do nothing.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.modules.widget.MessageDialog;

final class DialogKeyListener implements DialogInterface.OnKeyListener
{
    final RoomLoader controller;
    private final MessageDialog dialog;
    private final RoomActivity activity;

    DialogKeyListener(RoomLoader roomloader, MessageDialog messageDialog, RoomActivity roomActivity) 
    {
        controller = roomloader;
        dialog = messageDialog;
        activity = roomActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.dialog.dismiss();
            RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled = false;
            activity.setVideoMode(RoomManager.getInstance().getRoomCmdHandler().sendFlagEnabled);
            controller.initRoom();
        }
        // Returning false leaves the event unconsumed for every key, so default dialog key
        // handling still runs.
        return false;
    }
}

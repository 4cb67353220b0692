/*
 * Dialog button handler that exits the room through RoomLoader on any button press.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{

    final RoomLoader controller;

     CancelClickListener(RoomLoader roomloader) 
    {
        controller = roomloader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        controller.exitRoom();
    }
}

/*
 * Dialog button handler that calls RoomLoader's exitRoom for whichever button is pressed.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{

    final RoomLoader controller;

    RetryClickListener(RoomLoader roomLoader) 
    {
        controller = roomLoader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
         controller.exitRoom();
    }
}

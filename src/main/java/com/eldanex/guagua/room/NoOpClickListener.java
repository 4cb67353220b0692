/*
 * Click handler that takes no action for any button; it only keeps the RoomLoader passed in.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
    final RoomLoader controller;

    NoOpClickListener(RoomLoader roomLoader) 
    {
        controller = roomLoader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
    }
}

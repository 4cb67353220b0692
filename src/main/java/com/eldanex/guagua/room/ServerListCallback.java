/*
 * Server-list callback: on success it stores the list and sequence in RoomManager and then starts
 * room setup.
 */
package com.eldanex.guagua.room;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.chat.model.ChannelInfo;

import java.util.ArrayList;

final class ServerListCallback extends CommonCallbackStub
{
    final RoomLoader controller;

    ServerListCallback(RoomLoader roomLoader) 
    {
        controller = roomLoader;
    }

    @Override
    public final void onGetserverFinish(ArrayList<ChannelInfo> servers, byte seq)
    {
        RoomManager.getInstance().roomList = servers;
        RoomManager.getInstance().nextSeq = seq;
        // Both values are stored before startInit is called.
        controller.startInit();
    }

    /**
     * Failure is ignored here, so startInit is not called from this callback.
     */
    @Override
    public final void onGetserverFinishFail(int roomId, String desc)
    {
    }
}

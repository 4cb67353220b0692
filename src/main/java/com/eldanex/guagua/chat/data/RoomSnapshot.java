package com.eldanex.guagua.chat.data;

import java.io.Serializable;

import com.eldanex.guagua.chat.model.UserInfo;

/**
 * Room snapshot with owner and manager.
 */
public final class RoomSnapshot
    implements Serializable
{

    public RoomInfoEx info;
    public UserInfo owner;
    public UserInfo manager;
}

/*
 * Serializable record pairing a RoomInfoEx message with sender and receiver users.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

import com.eldanex.guagua.chat.model.UserInfo;

public final class RoomSnapshot
    implements Serializable
{

    public RoomInfoEx message;
    public UserInfo sender;
    public UserInfo receiver;
}

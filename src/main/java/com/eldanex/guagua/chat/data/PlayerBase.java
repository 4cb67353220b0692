/*
 * Serializable base record pairing a RoomSummary with sender and receiver users; PlayerDetail
 * extends it.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

import com.eldanex.guagua.chat.model.UserInfo;

public class PlayerBase
    implements Serializable
{

    public RoomSummary action;
    public UserInfo sender;
    public UserInfo receiver;
}

/*
 * Serializable record pairing a RoomEvent with the operator and target users.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

import com.eldanex.guagua.chat.model.UserInfo;

public final class MemberRecord
    implements Serializable
{

    public RoomEvent event;
    public UserInfo operator;
    public UserInfo target;
}

/*
 * Serializable room action with operator and target ids, result and action-type bytes, an int
 * parameter and a reason.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class RoomEvent
    implements Serializable
{

    public long operatorId;
    public long targetId;
    public byte result;
    public byte actionType;
    public int param;
    public String reason;
}

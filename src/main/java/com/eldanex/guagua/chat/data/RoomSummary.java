package com.eldanex.guagua.chat.data;

import java.io.Serializable;

/**
 * Serializable room summary record.
 */
public final class RoomSummary
    implements Serializable
{

    public long roomId;
    public String name;
    public int ownerUid;
    public long createTime;
    public byte flag;
    public int roomType;
    public int onlineCount;
    public int maxCount;
}

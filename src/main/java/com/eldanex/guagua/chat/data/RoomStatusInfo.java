package com.eldanex.guagua.chat.data;

import java.io.Serializable;

/**
 * Serializable room status record.
 */
public final class RoomStatusInfo
    implements Serializable
{

    public String title;
    public String url;
    public long startTime;
    public long endTime;
    public byte kind;
    public byte mode;
    public int count;
}

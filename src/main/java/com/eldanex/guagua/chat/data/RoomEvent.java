package com.eldanex.guagua.chat.data;

import java.io.Serializable;

/**
 * Room event record.
 */
public final class RoomEvent
    implements Serializable
{

    public long id;
    public long time;
    public byte kind;
    public byte flag;
    public int code;
    public String text;
}

/*
 * Holds one decoded notice in public fields set by the reader; it is Serializable, so it can be
 * passed on as one object.
 */
package com.eldanex.guagua.room.data;

import java.io.Serializable;

/**
 * Room action notice (pack 1033), in the order the receiver reads it.
 */
public final class RoomActionNotice
    implements Serializable
{

    public long id;
    public long time;
    public byte flag;
    public int code;
    public byte kind;
    public String text;
    public String extra;
}

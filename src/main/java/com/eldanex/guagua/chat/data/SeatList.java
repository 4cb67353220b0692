/*
 * Serializable seat list for a room with its id, kind, flags, mic and seat counts, version and a
 * list of RoomConfig entries.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.eldanex.guagua.chat.model.RoomConfig;

public final class SeatList
    implements Serializable
{

    public long roomId;
    public byte kind;
    public int flags;
    public int micCount;
    public int seatCount;
    public int version;
    public ArrayList<RoomConfig> seats;
}

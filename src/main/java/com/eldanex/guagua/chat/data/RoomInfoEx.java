/*
 * Serializable room message record with seq, private flag, uid, count, score, target user id,
 * name, mode, time, level and text.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class RoomInfoEx
    implements Serializable
{

    public int seq;
    public byte privateFlag;
    public int uid;
    public int count;
    public int score;
    public long toUserId;
    public String name;
    public short mode;
    public long time;
    public short level;
    public String text;
}

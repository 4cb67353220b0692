/*
 * Serializable notice record with type, count, code, level, sequence, flag, expiry and time, text,
 * room, sender and target ids, goods id, result and reason.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class NoticeEvent
    implements Serializable
{

    public int type;
    public int count;
    public int code;
    public byte level;
    public int seq;
    public byte flag;
    public long expire;
    public String content;
    public long time;
    public int roomId;
    public long senderId;
    public long targetUserId;
    public int baseGoodsId;
    public int valueC;
    public byte result;
    public String reason;
}

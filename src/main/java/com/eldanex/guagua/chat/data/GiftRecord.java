/*
 * Serializable gift or moderation record with a gift id, sender and receiver ids and names, room,
 * times, three int values, text, result, operator, target and reason.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class GiftRecord
    implements Serializable
{

    public int giftId;
    public byte kind;
    public String note;
    public int count;
    public long expireTime;
    public long sendTime;
    public int roomId;
    public long fromUserId;
    public String fromUserName;
    public long toUserId;
    public String toUserName;
    public int valueA;
    public int valueB;
    public int valueC;
    public String text;
    public int type;
    public byte result;
    public long operatorId;
    public long targetId;
    public String reason;
}

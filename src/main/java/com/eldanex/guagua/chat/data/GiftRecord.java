package com.eldanex.guagua.chat.data;

import java.io.Serializable;

/**
 * Gift record entry.
 */
public final class GiftRecord
    implements Serializable
{

    public int giftId;
    public byte kind;
    public String note;
    public int count;
    public long expireTime;
    public long sendTime;
}

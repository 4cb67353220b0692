/*
 * Serializable gift order with ids, amount, counts, type, status, payment id, time and a RoomInfo.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

import com.eldanex.guagua.chat.model.RoomInfo;

public final class GiftOrder
    implements Serializable
{

    public long orderId;
    public long amount;
    public int count;
    public short quantity;
    public short type;
    public short status;
    public long payId;
    public long time;
    public RoomInfo gift;

    public GiftOrder()
    {
        // status starts at -1, not Java's default of 0.
        status = -1;
    }
}

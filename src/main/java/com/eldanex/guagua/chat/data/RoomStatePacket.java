/*
 * Holds the fields of one room state packet as public mutable fields with no logic. Being
 * Serializable, it can go through Java serialization, and since it declares no serialVersionUID,
 * the default one changes when fields are added, removed or renamed.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

/**
 * Room state packet (pack 20001): the fields in the order the receiver reads them, then those the
 * package gift result is read by.
 */
public final class RoomStatePacket
    implements Serializable
{

    /**
     * Java serialization matches these fields by name; their order matters only to code that reads
     * or writes them in sequence.
     */
    public int roomId;
    public int roomType;
    public int mode;
    public long timeA;
    public long timeB;
    public long timeC;
    public int countA;
    public int countB;
    public int countC;
    public int countD;
    public byte kind;
    public String desc;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public byte levelA;
    public byte levelB;
    public int indexA;
    public int indexB;
    public String textA;
    public String textB;
    public String textC;
    public byte result;
    public String describe;
    public int goodsId;
    public long senderId;
    public String senderName;
    public long senderEquipState;
    public long receiverId;
    public String receiverName;
    public long receiverEquipState;
    public int count;
    public int sendCount;
    public int extra;
}

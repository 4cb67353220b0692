/*
 * Serializable room configuration holding layout, text, limits and flag bits. Its helpers read
 * single bits of flags and check whether topic and maxUsers hold an address.
 */
package com.eldanex.guagua.chat.model;

import java.io.Serializable;

public final class RoomConfig
    implements Serializable
{

    public long timestamp;
    public int magicCode;
    public int seq;
    public String ownerId;
    public int version;
    public short width;
    public short height;
    public int price;
    public byte layout;
    public String topic;
    public String title;
    public int count;
    public String scheme;
    public int mode;
    public int flags;
    public int volume;
    public int maxUsers;
    public int maxMics;
    public int lockLevel;
    public int value;

    public RoomConfig()
    {
        // ownerId defaults to the string "0" instead of null, and version defaults to 1 instead of
        // 0; fields not set here keep Java defaults.
        magicCode = 232425;
        ownerId = "0";
        version = 1;
        scheme = "roomProx";
        mode = 0;
        flags = 0;
        volume = 0;
        maxMics = 0;
        lockLevel = 0;
    }

    // bit 4 of flags
    public final boolean isLocked()
    {
        // For example, flags 18 (binary 10010) shifts to 1, so this returns true.
        return (flags >> 4 & 1) == 1;
    }

    // bit 1 of flags
    public final boolean isRecording()
    {
        // For example, flags 18 shifts to 9, whose low bit is 1, so this returns true; flags 16
        // returns false.
        return (flags >> 1 & 1) == 1;
    }

    // a CAS address is known: topic holds its ip, maxUsers its port
    public final boolean hasValidCas()
    {
        // For example, topic "" or maxUsers 0 returns false; a null topic is checked before
        // length() is called.
        return topic != null && topic.length() > 0 && maxUsers > 0;
    }
}

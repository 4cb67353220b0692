/*
 * Serializable stored message with an id, kind byte, sender and receiver uids, time and text.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class MessageBox
    implements Serializable
{

    public int msgId;
    public byte kind;
    public int fromUid;
    public int toUid;
    public long time;
    public String text;
}

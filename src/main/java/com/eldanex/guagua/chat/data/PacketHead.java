/*
 * Serializable packet header with a length, command, sequence number and time.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class PacketHead
    implements Serializable
{

    public int length;
    public int cmd;
    public int seq;
    public long time;
}

/*
 * Serializable message record with sender and receiver ids, a timestamp, a type byte and text
 * content.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public class BaseMessage
    implements Serializable
{

    public int fromId;
    public int toId;
    public long time;
    public byte msgType;
    public String content;
}

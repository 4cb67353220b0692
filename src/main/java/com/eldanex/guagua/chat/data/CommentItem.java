/*
 * Serializable comment entry with an id, author, text, timestamp and a type byte.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class CommentItem
    implements Serializable
{

    public int id;
    public String author;
    public String text;
    public long time;
    public byte type;
}

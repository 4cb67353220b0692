/*
 * Serializable channel entry with a name, url, priority and kind.
 */
package com.eldanex.guagua.chat.model;

import java.io.Serializable;

public final class ChannelInfo implements Serializable
{
    public String name;
    public String url;
    public int priority;
    public int kind;
}

/*
 * Serializable points entry with an id, level, points, time and name.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class UserPoint
    implements Serializable
{

    public int id;
    public int level;
    public int points;
    public long time;
    public String name;
}

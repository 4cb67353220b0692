/*
 * Serializable room entry with an id, name, cover, notice, password, type, status and a JSON tag
 * array.
 */
package com.eldanex.guagua.chat.model;

import java.io.Serializable;

import org.json.JSONArray;

public final class RoomInfo implements Serializable 
{
    public long roomId;
    public String name;
    public String cover;
    public String notice;
    public String password;
    public int type;
    public int status;
    public JSONArray tags;

    public RoomInfo()
    {
        // status starts at -1 in both constructors, not Java's default of 0.
        status = -1;
    }

    public RoomInfo(long id, String text)
    {
        status = -1;
        // text is stored as password, and the other fields keep their defaults.
        roomId = id;
        password = text;
    }
}

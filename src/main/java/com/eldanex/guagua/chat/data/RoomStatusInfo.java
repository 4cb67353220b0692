/*
 * Serializable room status record with title, url, start and end times, kind, mode, count, notice
 * id, room, result, type, content, and a user id and name.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class RoomStatusInfo
    implements Serializable
{

    public String title;
    public String url;
    public long startTime;
    public long endTime;
    public byte kind;
    public byte mode;
    public int count;
    public long noticeId;
    public int roomId;
    public int result;
    public byte type;
    public String content;
    public long userId;
    public String userName;
}

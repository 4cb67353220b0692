/*
 * Serializable room details: id, name, cover, user and mic limits, rank and status, flags,
 * creation time, current user count, version, type, message, owner, category, raw extra bytes, and
 * a CMS ip and port.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class RoomFullInfo
    implements Serializable
{

    public long roomId;
    public String roomName;
    public String cover;
    public int maxUser;
    public int maxMic;
    public short rank;
    public short status;
    public byte roomFlag;
    public long createTime;
    public int curUser;
    public int version;
    public int roomType;
    public String message;
    public byte lockFlag;
    public byte recordFlag;
    public int ownerId;
    public short category;
    public byte extraData[];
    public String cmsIp;
    public int cmsPort;
    public int playMode;
}

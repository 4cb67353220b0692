/*
 * Extends RoomMember with a join time, leave time and score.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class RoomMemberDetail extends RoomMember
    implements Serializable
{

    public long joinTime;
    public long leaveTime;
    public long score;

    public RoomMemberDetail(RoomMember roommember)
    {
        // Shallow copy: both objects then share the same RoomSummary and UserInfo instances, and
        // joinTime, leaveTime and score stay 0.
        action = roommember.action;
        sender = roommember.sender;
        receiver = roommember.receiver;
    }
}

/*
 * Extends PlayerBase with a join time, leave time and score.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class PlayerDetail extends PlayerBase
    implements Serializable
{

    public long joinTime;
    public long leaveTime;
    public long score;

    public PlayerDetail(PlayerBase playerbase)
    {
        // Shallow copy: both objects then share the same RoomSummary and UserInfo instances, and
        // joinTime, leaveTime and score stay 0.
        action = playerbase.action;
        sender = playerbase.sender;
        receiver = playerbase.receiver;
    }
}

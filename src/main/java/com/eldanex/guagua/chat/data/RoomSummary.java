/*
 * Serializable room action summary with user id, description, owner uid, other id, operation type,
 * room type, an extra parameter and a result.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class RoomSummary
    implements Serializable
{

    public long userId;
    public String describe;
    public int ownerUid;
    public long otherId;
    public byte optType;
    public int roomType;
    public int otherParam;
    public int result;
}

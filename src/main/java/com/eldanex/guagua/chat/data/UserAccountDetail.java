/*
 * Extends UserAccountEntry with a join time and a score.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class UserAccountDetail extends UserAccountEntry
    implements Serializable
{

    public long joinTime;
    public long score;

    public UserAccountDetail(UserAccountEntry useraccountentry)
    {
        // Shallow copy: account is shared with the source entry, joinTime and score stay 0, and
        // the argument must be non-null.
        account = useraccountentry.account;
        seatIndex = useraccountentry.seatIndex;
        role = useraccountentry.role;
    }
}

/*
 * Serializable entry pairing a UserAccount with a role and a seat index.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public class UserAccountEntry
    implements Serializable
{

    public UserAccount account;
    public short role;
    public short seatIndex;
}

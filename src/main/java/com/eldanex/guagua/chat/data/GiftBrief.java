/*
 * Serializable short gift entry with a gift id, a name and a count.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class GiftBrief
    implements Serializable
{

    public short giftId;
    public String name;
    public short count;
}

/*
 * Serializable batch of GiftOrder entries with a type byte and a count.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class GiftBatch
    implements Serializable
{

    public byte type;
    public GiftOrder gifts[];
    public int count;
}

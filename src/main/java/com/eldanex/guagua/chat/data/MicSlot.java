/*
 * Serializable mic slot with an id, index byte, x and y position, width and height.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class MicSlot
    implements Serializable
{

    public int id;
    public byte index;
    public short x;
    public short y;
    public short slotWidth;
    public short slotHeight;
}

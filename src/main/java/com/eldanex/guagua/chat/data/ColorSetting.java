/*
 * Serializable color entry with a type, four channel values and an enabled flag.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;

public final class ColorSetting
    implements Serializable
{

    public byte type;
    public short red;
    public short alpha;
    public short green;
    public short blue;
    public byte enabled;

    public ColorSetting()
    {
        // Every value set here matches Java's zero default, and type also stays at zero.
        red = 0;
        green = 0;
        blue = 0;
        alpha = 0;
        enabled = 0;
    }
}

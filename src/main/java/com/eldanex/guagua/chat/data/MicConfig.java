/*
 * Serializable mic setup with enabled, locked and mode bytes, a mic count, one MicSlot and a list
 * of ColorSetting entries.
 */
package com.eldanex.guagua.chat.data;

import java.io.Serializable;
import java.util.ArrayList;

public final class MicConfig
    implements Serializable
{

    public byte enabled;
    public byte locked;
    public byte mode;
    public int micCount;
    public MicSlot slot;
    public ArrayList<ColorSetting> colors;
}

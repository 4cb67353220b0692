/*
 * Pairs each named variant with a byte order; both variants carry the same value, 1.
 */
package com.eldanex.crypto;

import java.nio.ByteOrder;

public enum ByteOrderVersion
{
    CV1(ByteOrder.LITTLE_ENDIAN),

    TCV1(ByteOrder.BIG_ENDIAN);

    public final byte value;
    public final ByteOrder byteOrder;

    private ByteOrderVersion(ByteOrder byteOrder)
    {
        value = 1;
        this.byteOrder = byteOrder;
    }
}

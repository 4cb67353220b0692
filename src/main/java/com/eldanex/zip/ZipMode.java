/*
 * Three fixed instances wrapping the integers 0, 1 and 2; getValue returns the wrapped number.
 */
package com.eldanex.zip;

public final class ZipMode
{
    public static final ZipMode ZERO = new ZipMode(0);
    public static final ZipMode ONE = new ZipMode(1);
    public static final ZipMode TWO = new ZipMode(2);
    private final int value;

    private ZipMode(int paramInt)
    {
        this.value = paramInt;
    }

    public final int getValue() {
        return this.value;
    }
}

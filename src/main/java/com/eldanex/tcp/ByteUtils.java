/*
 * Writes a 16-bit value into a byte array as two bytes, low byte first, starting at the given
 * offset.
 */
package com.eldanex.tcp;

public final class ByteUtils {
    // Writes a short in little-endian order.
    public static void writeShort(byte[] paramArrayOfByte, int paramInt, short paramShort) {
        paramArrayOfByte[paramInt     ] = (byte)(paramShort         & 0xFF);
        paramArrayOfByte[paramInt + 1] = (byte)((paramShort & 0xFF00) >>> 8);
    }
}

/*
 * Converts between an unsigned 32-bit value held in a long and its four little-endian bytes.
 */
package com.eldanex.zip;

/**
 * Four-byte little-endian value as used in zip headers.
 */
public final class ZipLong
{
    /**
     * Needs four bytes at paramInt. Bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678. The result is
     * always 0..0xFFFFFFFF.
     */
    public static long parseValue(byte[] paramArrayOfByte, int paramInt)
    {
        // Java bytes are signed, so each shifted byte is masked. Without the long mask, a top byte
        // of 0x80 would sign-extend into a negative result.
        long l = (paramArrayOfByte[(paramInt + 3)] << 24) & 0xFF000000L;
        l += (paramArrayOfByte[(paramInt + 2)] << 16) & 0xFF0000;
        l += (paramArrayOfByte[(paramInt + 1)] << 8) & 0xFF00;
        l += paramArrayOfByte[paramInt] & 0xFF;
        return l;
    }

    /**
     * Bits above 32 are dropped.
     */
    public static byte[] toBytes(long paramLong)
    {
        byte[] arrayOfByte = new byte[4];
        // Byte 0 takes the lowest 8 bits: 0x12345678 gives 0x78, 0x56, 0x34, 0x12.
        arrayOfByte[0] = ((byte)(paramLong & 0xFF));
        arrayOfByte[1] = ((byte)((paramLong & 0xFF00) >> 8));
        arrayOfByte[2] = ((byte)((paramLong & 0xFF0000) >> 16));
        arrayOfByte[3] = ((byte)((paramLong & 0xFF000000L) >> 24));
        return arrayOfByte;
    }
}

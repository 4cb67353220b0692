/*
 * Buffer helpers for name encoders: one grows a ByteBuffer and keeps what was written, the other
 * writes a char as an escape sequence.
 */
package com.eldanex.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;

abstract class ZipEncodingHelper
{
    /**
     * Indexed by a 4-bit value from 0 to 15.
     */
    private static final byte[] HEX_DIGITS = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };

    /**
     * Copies the bytes written so far into a buffer of twice the capacity, or of paramInt if that
     * is larger; the copy's position is just after them.
     */
    static ByteBuffer growBuffer(ByteBuffer paramByteBuffer, int paramInt)
    {
        ((Buffer) paramByteBuffer).limit(paramByteBuffer.position());
        ((Buffer) paramByteBuffer).rewind();
        // Capacity 8 with 8 bytes written and paramInt 20: doubling gives 16, which is below 20,
        // so 20 bytes are allocated, the 8 bytes are copied and the position is left at 8.
        int i = paramByteBuffer.capacity() * 2;
        ByteBuffer localByteBuffer = ByteBuffer.allocate(i < paramInt ? paramInt : i);
        localByteBuffer.put(paramByteBuffer);
        return localByteBuffer;
    }

    /**
     * Writes the char as the 6 bytes %Uxxxx, xxxx its code in upper-case hex.
     */
    static void appendSurrogate(ByteBuffer paramByteBuffer, char paramChar)
    {
        paramByteBuffer.put((byte) '%');
        paramByteBuffer.put((byte) 'U');
        // The char is split into four nibbles starting from the high end; for 0x4E2D the table is
        // read at 4, 14, 2 and 13. The buffer needs 6 bytes free, or put throws
        // BufferOverflowException.
        paramByteBuffer.put(HEX_DIGITS[(paramChar >> 12 & 0xF)]);
        paramByteBuffer.put(HEX_DIGITS[(paramChar >> 8 & 0xF)]);
        paramByteBuffer.put(HEX_DIGITS[(paramChar >> 4 & 0xF)]);
        paramByteBuffer.put(HEX_DIGITS[(paramChar & 0xF)]);
    }
}

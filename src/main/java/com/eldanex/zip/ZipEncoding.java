/*
 * Contract for entry name encodings: check whether a name can be encoded, encode it into a
 * ByteBuffer, and decode raw bytes back into a name.
 */
package com.eldanex.zip;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Turns entry names into bytes and back.
 */
abstract interface ZipEncoding
{
    public abstract boolean canEncode(String paramString);

    public abstract ByteBuffer encode(String paramString)
            throws IOException;

    public abstract String decode(byte[] paramArrayOfByte)
            throws IOException;
}

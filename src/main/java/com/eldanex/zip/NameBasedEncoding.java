/*
 * Converts between strings and bytes with a charset given by name, or with the platform default
 * when none is given. canEncode always returns true, since String.getBytes replaces characters it
 * cannot map rather than failing. An unknown charset name shows up as UnsupportedEncodingException
 * from decode or encode.
 */
package com.eldanex.zip;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class NameBasedEncoding implements ZipEncoding
{
    private final String charsetName;

    public NameBasedEncoding()
    {
        this.charsetName = null;
    }

    public NameBasedEncoding(String paramString)
    {
        this.charsetName = paramString;
    }

    public final String decode(byte[] paramArrayOfByte)
            throws UnsupportedEncodingException
    {
        return this.charsetName == null ? new String(paramArrayOfByte) : new String(paramArrayOfByte, this.charsetName);
    }

    public final boolean canEncode(String paramString)
    {
        return true;
    }

    public final ByteBuffer encode(String paramString)
            throws UnsupportedEncodingException
    {
        return this.charsetName == null ? ByteBuffer.wrap(paramString.getBytes()) : ByteBuffer.wrap(paramString.getBytes(this.charsetName));
    }
}

/*
 * Zip extra field with a fixed header id and no payload. It reports zero lengths and empty data
 * for both local and central records, and parsing rejects any non-zero length with a ZipException.
 * INSTANCE holds one shared copy.
 */
package com.eldanex.zip;

import java.util.zip.ZipException;

public final class JarMarker
        implements ZipExtraField
{
    private static final ZipShort HEADER_ID = new ZipShort(51966);
    private static final ZipShort ZERO = new ZipShort(0);
    private static final byte[] EMPTY_DATA = new byte[0];
    private static final JarMarker INSTANCE = new JarMarker();

    public final ZipShort getHeaderId()
    {
        return HEADER_ID;
    }

    public final void parseFromLocalFileData(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws ZipException
    {
        // Only the length is checked; the array and the offset are ignored.
        if (paramInt2 != 0)
            throw new ZipException("JarMarker doesn't expect any data");
    }

    public final byte[] getLocalFileDataData()
    {
        return EMPTY_DATA;
    }

    public final ZipShort getCentralDirectoryLength()
    {
        return ZERO;
    }

    public final byte[] getCentralDirectoryData()
    {
        return EMPTY_DATA;
    }

    public final ZipShort getLocalFileDataLength()
    {
        return ZERO;
    }
}

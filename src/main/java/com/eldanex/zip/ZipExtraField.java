/*
 * Contract for a zip extra field: each length getter pairs with its data getter, and
 * parseFromLocalFileData fills the field from local header bytes, throwing ZipException when it
 * cannot.
 */
package com.eldanex.zip;

import java.util.zip.ZipException;

/**
 * One extra field of a zip entry: header id, then its data in the local header and in the
 * central directory.
 */
public abstract interface ZipExtraField
{
    public abstract ZipShort getHeaderId();

    public abstract ZipShort getLocalFileDataLength();

    public abstract ZipShort getCentralDirectoryLength();

    public abstract byte[] getLocalFileDataData();

    public abstract byte[] getCentralDirectoryData();

    public abstract void parseFromLocalFileData(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
            throws ZipException;
}

/*
 * Extra field that can also be parsed from central-directory data held in a byte array.
 */
package com.eldanex.zip;

public abstract interface CentralDirectoryExtraField
        extends ZipExtraField
{
    public abstract void parseCentralDirectoryData(byte[] paramArrayOfByte, int paramInt1, int paramInt2);
}

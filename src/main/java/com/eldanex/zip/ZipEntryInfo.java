/*
 * A ZipEntry copy that only classes of this package can create.
 */
package com.eldanex.zip;

import java.util.zip.ZipEntry;

/**
 * One entry of a ZipArchive.
 */
public class ZipEntryInfo
        extends ZipEntry
{
    ZipEntryInfo(ZipEntry paramZipEntry)
    {
        super(paramZipEntry);
    }
}

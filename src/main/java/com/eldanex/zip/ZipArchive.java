/*
 * Opens a zip file by path and hands out its entries as ZipEntryInfo copies made as the
 * enumeration advances. Entry data is read through the same ZipFile until close.
 */
package com.eldanex.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a zip file from disk. Names are UTF-8 (the platform default on Android).
 */
public class ZipArchive
{
    private final ZipFile zipFile;

    public ZipArchive(String paramString)
            throws IOException
    {
        this.zipFile = new ZipFile(paramString);
    }

    /**
     * The entries in central directory order, as ZipEntryInfo.
     */
    public Enumeration getEntries()
    {
        final Enumeration<? extends ZipEntry> localEnumeration = this.zipFile.entries();
        // This is a raw Enumeration, so callers cast each element to ZipEntryInfo. Each
        // nextElement call builds a fresh copy.
        return new Enumeration()
        {
            public boolean hasMoreElements()
            {
                return localEnumeration.hasMoreElements();
            }

            public Object nextElement()
            {
                return new ZipEntryInfo(localEnumeration.nextElement());
            }
        };
    }

    public InputStream getInputStream(ZipEntryInfo paramZipEntryInfo)
            throws IOException
    {
        // ZipFile finds the entry by its name, so a ZipEntryInfo from this archive reaches its
        // data.
        return this.zipFile.getInputStream(paramZipEntryInfo);
    }

    public void close()
            throws IOException
    {
        this.zipFile.close();
    }
}

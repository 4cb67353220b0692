/*
 * Extracts every entry of a zip archive into a target folder, creating parent folders as needed.
 * Data is copied through one reusable buffer whose size is fixed at construction, 512 bytes by
 * default. Entries whose resolved path falls outside the target are logged and skipped. An
 * IOException stops extraction at that point and is only logged, so the caller sees no error.
 */
package com.eldanex.guagua.util;

import com.eldanex.modules.util.Logger;
import com.eldanex.zip.ZipArchive;
import com.eldanex.zip.ZipEntryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class ZipExtractor {
    private byte[] _b;
    private int _Count;
    private ZipArchive _zip;
    private int bufferSize;

    public ZipExtractor(int sizeBuffer) {
        this.bufferSize = sizeBuffer;
        this._b = new byte[this.bufferSize];
    }

    public ZipExtractor() {
        this(512);
    }

    /**
     * Each entry path joins the target folder and the entry name with the platform separator.
     * Directory entries are created with mkdirs, and file entries overwrite any existing file of
     * the same name.
     */
    public final void unzip(String zipname, String extdirname) {
        try {
            this._zip = new ZipArchive(zipname);
            File baseDir = new File(extdirname + File.separator);
            Enumeration _Enum = this._zip.getEntries();
            while (_Enum.hasMoreElements()) {
                ZipEntryInfo theEntry = (ZipEntryInfo) _Enum.nextElement();
                String file = extdirname + File.separator + theEntry.getName();
                // Example: target /x/www_temp with entry ../a.html resolves to /x/a.html, which
                // lies outside the target and is skipped.
                if (!isInsideDir(baseDir, new File(file))) {
                    Logger.error("ZipExtractor", "skip entry outside target dir:" + theEntry.getName());
                    continue;
                }
                File fd;
                if (theEntry.isDirectory()) {
                    fd = new File(file);
                    fd.mkdirs();
                } else {
                    File fd2 = new File(file);
                    File pfd = fd2.getParentFile();
                    if (!pfd.exists()) {
                        pfd.mkdirs();
                    }
                    InputStream in = this._zip.getInputStream(theEntry);
                    FileOutputStream out = new FileOutputStream(fd2);
                    while (true) {
                        this._Count = in.read(this._b);
                        if (this._Count <= 0) {
                            break;
                        }
                        out.write(this._b, 0, this._Count);
                    }
                    out.close();
                    in.close();
                }
            }
            this._zip.close();
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * Compares canonical paths, which resolves .. segments and symbolic links. The separator is
     * added to the base before the prefix test, so a sibling such as /x/www_temp2 does not count
     * as inside /x/www_temp.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}

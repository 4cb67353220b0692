/*
 * Downloads the web package zip named after the current webVersion into the private data folder,
 * retrying up to three times. It then extracts the zip into the www folder and deletes it. At the
 * end of run it clears WebPackManager.updateThread so checkWebUpdate can start another update.
 */
package com.eldanex.guagua.util;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.IoUtils;
import com.eldanex.modules.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class WebPackUpdater extends Thread {
    private WebPackUpdater() {
    }

    WebPackUpdater(byte b) {
        this();
    }

    /**
     * A stale file is deleted first, and on any exception the partial file is deleted too, so true
     * means the whole response body was written. The 60-second timeout covers connecting.
     */
    private static boolean downloadZip(File outFile) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(WebPackManager.webDownloadUrl).openConnection();
            conn.setConnectTimeout(60000);
            conn.connect();
            in = conn.getInputStream();
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int readSize = in.read(buffer);
                if (readSize == -1) {
                    break;
                }
                out.write(buffer, 0, readSize);
            }
            return true;
        } catch (Exception e) {
            Logger.error("UpdateThread", "download error:" + e.toString());
            outFile.delete();
            return false;
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Deletes the old target, unzips into a sibling folder with a _temp suffix, then renames that
     * folder to the target. A trailing separator is stripped first so the suffix attaches to the
     * folder name: www/ becomes www, and the temporary folder is www_temp.
     */
    private static boolean extractArchive(File zipFile, String targetDir) {
        try {
            if (targetDir.endsWith(File.separator)) {
                targetDir = targetDir.substring(0, targetDir.length() - 1);
            }
            File dir = new File(targetDir);
            deleteRecursively(dir);
            ZipExtractor ue = new ZipExtractor(2048);
            String tempDir = String.valueOf(targetDir) + "_temp";
            ue.unzip(zipFile.getAbsolutePath(), tempDir);
            new File(tempDir).renameTo(dir);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Depth-first: children go before their parent because File.delete removes only empty
     * directories.
     */
    private static void deleteRecursively(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                for (int i = 0; i < children.length; i++) {
                    deleteRecursively(children[i]);
                }
            }
            dir.delete();
        }
    }

    public final void run() {
        // Example: webVersion 5 gives 5.zip inside the guagua data folder.
        String zipPath = "/data/data/com.eldanex.guagua/guagua" + File.separator + WebPackManager.webVersion + ".zip";
        DisplayUtil.ensureDirectory(new File("/data/data/com.eldanex.guagua/guagua"));
        File zipFile = new File(zipPath);
        int index = 0;
        boolean isDownloaded = false;
        // index counts attempts 0, 1 and 2. After the third failure the loop exits with
        // isDownloaded false and nothing is extracted.
        while (true) {
            int i = index + 1;
            if (index < 3) {
                if (downloadZip(zipFile)) {
                    isDownloaded = true;
                    break;
                }
                index = i;
            } else {
                break;
            }
        }
        if (isDownloaded) {
            extractArchive(zipFile, "/data/data/com.eldanex.guagua/guagua/www");
            zipFile.delete();
        }
        WebPackManager.updateThread = null;
    }
}

/*
 * Resolves per-purpose folders (image, gift, log, debug) under one shared base folder, creating
 * both the base and the subfolder on demand before returning the path. The base is a guagua/guagua
 * folder on external storage when that storage is mounted, otherwise a fixed folder in the app's
 * private data area.
 */
package com.eldanex.guagua.util;

import android.os.Environment;

import java.io.File;

public final class AppStorage {
    public static File getImageDir() {
        return getStorageDir("image");
    }

    private static File getStorageDir(String name) {
        File baseDir = null;
        if (isSdCardMounted()) {
            baseDir = new File(Environment.getExternalStorageDirectory(), "guagua/guagua");
        }
        // baseDir is still null only when external storage is not mounted, which selects the
        // private fallback.
        if (baseDir == null) {
            baseDir = new File("/data/data/com.eldanex.guagua/guagua");
        }
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        File dir = new File(baseDir, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getGiftDir() {
        return getStorageDir("gift");
    }

    public static File getLogDir() {
        return getStorageDir("log");
    }

    public static File getDebugDir() {
        return getStorageDir("debug");
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }
}

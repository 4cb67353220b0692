/*
 * Chooses the message page URL for the web view and tracks the version of a downloadable web
 * package. The page comes from a debug override when one is set, else from an extracted package in
 * the private data folder, else from the bundled assets. The advertised version and download URL
 * are kept in preferences. When the advertised version exceeds the installed one, one background
 * updater may be started, at most once every two hours.
 */
package com.eldanex.guagua.util;

import android.content.Context;
import android.text.TextUtils;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.ui.home.DebugActivity;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.IoUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class WebPackManager {
    static WebPackUpdater updateThread;
    private static int localWebVersion = 2;
    private static String fileScheme = "file://";
    private static String assetBaseUrl = "file:///android_asset/www";
    private static String messagePath = "/static/message.html";
    private static String assetMessageUrl = String.valueOf(assetBaseUrl) + messagePath;
    private static String versionFileName = "/version.dat";
    public static int webVersion = 1;
    public static String webDownloadUrl = "http://webpack.example/static/web_pack/1.zip";
    public static String webUpdateNotice = null;
    private static long lastCheckTime = 0;

    /**
     * A null or empty debug URL falls through to the file lookup; a non-empty one is returned
     * without an update check.
     */
    public static String getWebPath() {
        String str = DebugActivity.getDebugMessageUrl();
        if (TextUtils.isEmpty(str)) {
            StringBuffer buffer;
            File file = new File("/data/data/com.eldanex.guagua/guagua/www");
            if (!file.exists()) {
                buffer = new StringBuffer(assetMessageUrl);
            } else if (new File("/data/data/com.eldanex.guagua/guagua/www" + messagePath).exists()) {
                buffer = new StringBuffer(String.valueOf(fileScheme) + ("/data/data/com.eldanex.guagua/guagua/www" + messagePath));
            } else {
                // A package folder without the message page is treated as unusable, so its removal
                // is attempted and the bundled page is used.
                file.delete();
                buffer = new StringBuffer(assetMessageUrl);
            }
            checkWebUpdate();
            str = buffer.toString();
        }
        return str;
    }

    public static void saveWebVersion(int version, String downloadUrl, String desc) {
        webUpdateNotice = desc;
        // Only a newer version with a non-null URL is stored, while the notice is replaced on
        // every call. Example: with webVersion 3, saving version 3 changes only the notice.
        if (version > webVersion && downloadUrl != null) {
            webVersion = version;
            webDownloadUrl = downloadUrl;
            GuaGuaApplication application = GuaGuaApplication.getInstance2();
            PrefsUtils.putInt(application, "guagua", "web_ver", version);
            PrefsUtils.putString(application, "guagua", "web_down_url", downloadUrl);
        }
    }

    /**
     * Until this runs, localWebVersion keeps its initial 2 and webVersion its initial 1. If no
     * positive version or no URL is stored, webVersion falls back to the local version, so
     * checkWebUpdate finds nothing newer.
     */
    public static void loadWebVersion(Context context) {
        localWebVersion = readLocalVersion(context);
        webVersion = PrefsUtils.getInt(context, "guagua", "web_ver");
        webDownloadUrl = PrefsUtils.getString(context, "guagua", "web_down_url");
        if (webVersion <= 0 || webDownloadUrl == null) {
            webVersion = localWebVersion;
        }
    }

    /**
     * Reads the first line of version.dat from the extracted package when it exists, otherwise
     * from the bundled assets. Any exception, such as a missing asset or an unparsable line,
     * yields 0.
     */
    public static int readLocalVersion(Context context) {
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            File file = new File("/data/data/com.eldanex.guagua/guagua/www" + versionFileName);
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
            } else {
                inputStream = context.getAssets().open("www" + versionFileName);
                reader = new BufferedReader(new InputStreamReader(inputStream));
            }
            return DisplayUtil.parseInt(reader.readLine());
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(reader);
        }
    }

    public static void checkWebUpdate() {
        long now = System.currentTimeMillis();
        // 7200000 ms is two hours. lastCheckTime advances whenever the window has elapsed, even
        // when no update is needed, so a skipped check still waits another two hours.
        if (now - lastCheckTime >= 7200000) {
            lastCheckTime = now;
            // A non-null updateThread keeps a second download from starting; the updater clears
            // the field when it finishes.
            if (webVersion > localWebVersion && updateThread == null) {
                updateThread = new WebPackUpdater((byte) 0);
                updateThread.start();
            }
        }
    }
}

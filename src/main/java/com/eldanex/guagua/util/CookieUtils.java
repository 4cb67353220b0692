/*
 * Writes the signed-in account's tokens and a set of device descriptors into the WebView cookie
 * store for one URL, and can also wipe every cookie. When nobody is logged in, a guest credential
 * with the configured guest id and empty tokens is used instead. Each value is set as its own
 * name=value; cookie, and the legacy sync manager is flushed at the end.
 */
package com.eldanex.guagua.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.util.PrefsUtils;

public final class CookieUtils {
    /**
     * The sync manager is created before getInstance is used because the legacy CookieSyncManager
     * must exist first. startSync, removeAllCookie and sync then push the removal through.
     */
    public static void clearCookies() {
        CookieSyncManager.createInstance(GuaGuaApplication.getInstance2());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static void syncLoginCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        LoginCredentials credentials = AccountHelper.getAccount();
        // The account is read first and replaced whenever isLoggedIn is false, so any stored
        // account is ignored while logged out.
        if (!AccountHelper.isLoggedIn()) {
            credentials = new LoginCredentials();
            credentials.guaguaId = String.valueOf(GlobalConfig.guestId);
            credentials.authToken = "";
            credentials.meck = "";
            credentials.guaguaAuthToken = "";
        }
        StringBuilder cookieStr = new StringBuilder();
        appendCookie(cookieStr, cookieManager, url, "guagua_id", credentials.guaguaId);
        appendCookie(cookieStr, cookieManager, url, "authtoken", credentials.authToken);
        appendCookie(cookieStr, cookieManager, url, "meck", credentials.meck);
        appendCookie(cookieStr, cookieManager, url, "guagua_authtoken", credentials.guaguaAuthToken);
        // Manufacturer and model are joined with a space and cut to 20 characters, so a
        // 26-character result keeps only its first 20.
        String mobile = new StringBuilder(String.valueOf(Build.MANUFACTURER)).append(" ").append(Build.MODEL).toString();
        if (mobile.length() > 20) {
            mobile = mobile.substring(0, 20);
        }
        String sv = Build.VERSION.RELEASE;
        appendCookie(cookieStr, cookieManager, url, "did", GuaGuaApp.deviceId);
        appendCookie(cookieStr, cookieManager, url, "network", GuaGuaApp.networkType);
        appendCookie(cookieStr, cookieManager, url, "mobile", mobile);
        appendCookie(cookieStr, cookieManager, url, "oemid", "15");
        appendCookie(cookieStr, cookieManager, url, "version", GuaGuaApp.versionName);
        appendCookie(cookieStr, cookieManager, url, "sv", sv);
        appendCookie(cookieStr, cookieManager, url, "language", GuaGuaApp.country);
        appendCookie(cookieStr, cookieManager, url, "channel", GuaGuaApp.channel);
        // gs carries an int preference with a default of 0, so it is sent as "0" when the
        // preference was never set.
        appendCookie(cookieStr, cookieManager, url, "gs", String.valueOf(PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua", "key_rayscaletest", 0)));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * One builder is reused across calls and cleared first, so each setCookie call receives
     * exactly one cookie. A null value is appended as the text "null".
     */
    private static void appendCookie(StringBuilder cookieStr, CookieManager cookieManager, String url, String paramName, String paramValue) {
        cookieStr.delete(0, cookieStr.length());
        cookieStr.append(paramName).append("=").append(paramValue).append(";");
        cookieManager.setCookie(url, cookieStr.toString());
    }
}

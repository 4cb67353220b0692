/*
 * Supplies the HTTP settings the request layer reads: 15-second connect and read timeouts, the
 * gb2312 charset, and a header set rebuilt on every call from account state, device info and
 * preferences.
 */
package com.eldanex.guagua.request;

import android.os.Build;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.request.HttpConfig;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;

/**
 * 网络请求初始化设置参数。
 */
public final class RequestConfig implements HttpConfig {

    /**
     * Both timeouts are in milliseconds: 15 * 1000 is 15 seconds.
     */
    private int connectTimeout = 15 * 1000;
    private int readTimeout = 15 * 1000;

    /** 获取连接超时时间, 单位毫秒。 */
    @Override
    final public int getConnectTimeout() {
        return connectTimeout;
    }

    /** 获取读超时时间, 单位毫秒。 */
    @Override
    final public int getReadTimeout() {
        return readTimeout;
    }

    /** 请求数据默认编码Charset。 */
    @Override
    final public String getCharset() {
        return "gb2312";
    }

    /** 获取默认请求头。 */
    @Override
    final public BasicHeader[] getDefaultHeaders() {
        List<BasicHeader> headerlist = new ArrayList<BasicHeader>();

        // Mobile info
        String mobile = Build.MANUFACTURER + " " + Build.MODEL;
        // Manufacturer plus model is capped at 20 characters, so a 27-character name is cut to its
        // first 20.
        if (mobile.length() > 20) {
            mobile = mobile.substring(0, 20);
        }
        // OS version
        String sdkVerion = android.os.Build.VERSION.RELEASE;

        headerlist.add(new BasicHeader("authtoken", AccountHelper.getAuthToken()));
        String guaguaId = null;
        // The account id is read only when logged in, because || short-circuits. A logged-out
        // user, or a logged-in id that parses to zero or below, is sent as GlobalConfig.guestId.
        if (!AccountHelper.isLoggedIn() || DisplayUtil.parseInt(guaguaId = AccountHelper.getGuaguaId()) <= 0) {
            guaguaId = String.valueOf(GlobalConfig.guestId);
        }

        Logger.debug("guest", "getHeader, guaguaId = " + guaguaId);
        headerlist.add(new BasicHeader("guagua_id", guaguaId));
        headerlist.add(new BasicHeader("meck", AccountHelper.getMeck()));
        headerlist.add(new BasicHeader("did", GuaGuaApp.deviceId));
        headerlist.add(new BasicHeader("network", GuaGuaApp.networkType));
        headerlist.add(new BasicHeader("mobile", mobile));
        headerlist.add(new BasicHeader("oemid", "15"));
        // 版本号
        headerlist.add(new BasicHeader("version", GuaGuaApp.versionName));
        headerlist.add(new BasicHeader("sv", sdkVerion));
        headerlist.add(new BasicHeader("language", GuaGuaApp.country));
        headerlist.add(new BasicHeader("channel", GuaGuaApp.channel));
        headerlist.add(new BasicHeader("dt", String.valueOf(GuaGuaApp.appFlag)));
        headerlist.add(new BasicHeader("Last-Modified", "0"));
        headerlist.add(new BasicHeader("User-Agent", "Android"));
        // 灰度测试标示
        int rayScaleTest = PrefsUtils.getInt(GuaGuaApplication.getInstance2(), "guagua", "key_rayscaletest", 0);
        headerlist.add(new BasicHeader("gs", String.valueOf(rayScaleTest)));
        BasicHeader[] headers = headerlist.toArray(new BasicHeader[headerlist.size()]);

        return headers;
    }
}

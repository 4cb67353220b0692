/*
 * Receives the commands WebCmdHandler parses from command URLs; each String argument is a raw
 * parameter value from the URL and is null when that key was absent.
 */
package com.eldanex.modules.d;

public interface WebCmdCallback {
    
    void onCallback(String callbackId, String data);

    void onClose();

    void onFinish();

    void onOpenLink(String linkParam, String param);

    void onPayPlugin(String orderId, String money, String signId, String subject);

    void onRecharge(String money, String signId);

    void onRechargeWithFlag(String money, String signId);

    void onRefresh();

    void onRefreshAll();

    void onReload();

    void onSelectTab(int index);

    void onSetValue(int id, String value);

    void onShare(String imgUrl, String title, String content);

}

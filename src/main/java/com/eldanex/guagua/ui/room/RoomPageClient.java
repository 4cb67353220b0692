/*
 * WebView client for a message panel that installs RoomWebCmdHandler to handle page commands. When
 * a page finishes loading, it passes any pending web update notice to the page's setParams script
 * and marks the panel ready. For a type 0 panel it then sends fun message 1, and also fun message
 * 2 once per activity while the song view is visible.
 */
package com.eldanex.guagua.ui.room;

import android.webkit.WebView;

import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.util.WebPackManager;
import com.eldanex.modules.d.BaseWebViewClient;
import com.eldanex.modules.d.WebCmdCallback;

/**
 * WebView控制类
 *
 */
final class RoomPageClient extends BaseWebViewClient {
    final MessagePanel room;
    private WebCmdCallback cmdHandler;

    public RoomPageClient(final MessagePanel room) {
        this.room = room;
        this.cmdHandler = new RoomWebCmdHandler(this, room.activity);
        this.setWebCmdHandler(this.cmdHandler);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (WebPackManager.webUpdateNotice != null) {
            String updateNoticeCmd = "javascript:setParams('" + WebPackManager.webUpdateNotice + "')";
            this.room.callJavascript(updateNoticeCmd, false);
        }
        this.room.ready = true;
        if (this.room.type == 0) {
            RoomLoader.getInstance().sendFunMessage(1);
            if (!this.room.activity.songRequestSent && this.room.activity.songsViewVisible) {
                // Setting the flag before sending keeps later page loads from sending message 2
                // again.
                this.room.activity.songRequestSent = true;
                RoomLoader.getInstance().sendFunMessage(2);
            }
        }
    }
}

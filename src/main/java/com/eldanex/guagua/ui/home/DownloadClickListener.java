/*
 * Starts an app update download from the URL captured at construction, using the dialog activity
 * as the context.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.download.AppInstallHelper;
import com.eldanex.modules.util.Logger;

/**
 * 监听下载更新
 */
final class DownloadClickListener implements AlertDialogClickListener {
    private String downloadUrl;

    public DownloadClickListener(String url) {
        Logger.debug("downUrl", url);
        this.downloadUrl = url;
    }

    @Override
    public final void onClick(ActivityAlertDialog dialog, int which) {
        // The which value is ignored, so this starts the same download from whichever button it is
        // attached to.
        new AppInstallHelper(dialog).startUpdate(downloadUrl, null, true);
    }
}

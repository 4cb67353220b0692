/*
 * Refreshes the gift panel's balance when posted by scheduleRefresh, but only while a user is
 * logged in, so logged-out sessions make no balance requests.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.util.AccountHelper;

/**
 * 礼物面板刷新任务类
 */
final class GiftDialogRefreshTask implements Runnable {
    final GiftDialog dialog;

    GiftDialogRefreshTask(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
	    if (AccountHelper.isLoggedIn()) {
	        dialog.refreshBalance();
	    }
    }
}

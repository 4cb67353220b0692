/*
 * Restarts banner auto-scrolling: message 1000 posts HomeFragmentGrid.autoScrollTask on the shared
 * sHandler with a 5000 ms delay, and any other message is ignored.
 */
package com.eldanex.guagua.ui.home;

import android.os.Handler;
import android.os.Message;

final class GridAutoScrollHandler extends Handler {
    final HomeFragmentGrid host;

    GridAutoScrollHandler(final HomeFragmentGrid host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            HomeFragmentGrid.sHandler.postDelayed(HomeFragmentGrid.autoScrollTask, 5000L);
        }
    }
}

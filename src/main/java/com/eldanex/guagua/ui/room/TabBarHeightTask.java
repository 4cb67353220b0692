/*
 * Resizes contentPager to the captured chat scroll height minus the tab bar's current height, then
 * shows the quick gift above the message view on tabs 0 and 1.
 */
package com.eldanex.guagua.ui.room;

import android.widget.LinearLayout;

final class TabBarHeightTask implements Runnable {
    final RoomTabBarListener outer;
    private final int height;

    TabBarHeightTask(RoomTabBarListener curlistener, int h) {
        this.outer = curlistener;
        this.height = h;
    }

    @Override
    public void run() {
        if (this.outer.activity.contentPager != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.outer.activity.contentPager
                    .getLayoutParams();
            // Example: a captured 1500 with a 150 px tab bar gives 1350. The cast expects the
            // pager to sit in a LinearLayout.
            params.height = (this.height - this.outer.activity.roomTabBar
                    .getHeight());
            this.outer.activity.contentPager
                    .setLayoutParams(params);
            this.outer.activity.contentPager.invalidate();
        }
        if (this.outer.activity.messageViewMode < 2) {
            this.outer.activity.showQuickGiftAboveMessage();
        }
    }
}

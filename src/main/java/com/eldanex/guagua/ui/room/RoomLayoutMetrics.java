/*
 * Computes the landscape slot sizes at construction from the screen and a 5 dp gap, and leaves
 * height and offsetY for measure, which needs the activity's window.
 */
package com.eldanex.guagua.ui.room;

import android.content.Context;
import android.graphics.Rect;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;

/**
 * Landscape slot sizes. width holds the screen height, which is the long side in landscape.
 * Example with 1920 and gap 15: tabWidth = 640 - 11 = 629, tabHeightTotal = 20 + 1258 = 1278,
 * videoWidth = 471, videoHeight = 958.
 */
public final class RoomLayoutMetrics {
    final RoomActivity activity;
    public int tabWidth;
    public int tabHeightTotal;
    public int videoWidth;
    public int videoHeight;
    public int remainderWidth;
    public int remainderHeight;
    public int offsetY;
    private int gap;
    private int statusBarHeight;
    public int width;
    public int height;

    private RoomLayoutMetrics(RoomActivity roomActivity, Context context) {
        this.activity = roomActivity;
        this.gap = DisplayUtil.dip2px(context, 5.0F);
        this.width = UiUtils.getScreenHeight();
        // Both gap * 7 / 9 and gap * 4 / 3 use integer division and round down. remainderWidth and
        // remainderHeight are the pixels left over, 13 and 16 with the class example.
        this.tabWidth = (this.width / 3) - ((gap * 7) / 9);
        this.tabHeightTotal = (this.gap * 4 / 3) + (this.tabWidth * 2);
        this.videoWidth = (this.tabWidth * 3 / 4);
        this.videoHeight = (this.tabHeightTotal * 3 / 4);
        this.remainderWidth = this.width - this.tabHeightTotal - this.tabWidth;
        this.remainderHeight = this.videoHeight - this.videoWidth * 2;
    }

    RoomLayoutMetrics(RoomActivity roomActivity, Context context, byte marker) {
        this(roomActivity, context);
    }

    public void measure() {
        // Measures once: statusBarHeight caches the visible frame's top, so later calls return
        // early, but a top of 0 leaves the cache empty and the next call measures again. Example:
        // a screen width of 1080 and a top of 60 give a height of 1020 and an offsetY of (1020 -
        // 958) / 2 = 31.
        if (this.statusBarHeight == 0) {
            Rect frame = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            this.statusBarHeight = frame.top;
            this.height = UiUtils.getScreenWidth() - this.statusBarHeight;
            this.offsetY = (this.height - this.videoHeight) / 2;
        }
    }
}

package com.eldanex.guagua.ui.room;

import android.content.Context;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;

/**
 * Portrait sizes taken from the screen width. Example with 1080 and margin5 15: halfWidth = 540 -
 * 22 = 518, quarterWidth = 388.
 */
public final class RoomSizeMetrics {
    final RoomActivity activity;
    public int threeQuarterWidth;
    public int fullWidth;
    public int halfWidth;
    public int quarterWidth;
    public int margin5;
    public int screenWidth;
    public int size36;
    public int size10;
    public int size48;

    private RoomSizeMetrics(RoomActivity curActivity, Context context) {
        this.activity = curActivity;
        this.margin5 = DisplayUtil.dip2px(context, 5.0f);
        this.screenWidth = UiUtils.getScreenWidth();
        this.threeQuarterWidth = (this.screenWidth * 3 / 4);
        this.fullWidth = this.screenWidth;
        this.halfWidth = (this.screenWidth / 2 - this.margin5 * 3 / 2);
        this.quarterWidth = (this.halfWidth * 3 / 4);
        this.size36 = DisplayUtil.dip2px(context, 36.0f);
        this.size10 = DisplayUtil.dip2px(context, 10.0f);
        this.size48 = DisplayUtil.dip2px(context, 48.0f);
    }

    RoomSizeMetrics(RoomActivity curActivity, Context context, byte marker) {
        this(curActivity, context);
    }
}

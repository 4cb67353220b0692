/*
 * Computes portrait sizes at construction from the screen width and fixed dp values: a full-width
 * main area at a 4:3 ratio and sub areas about half the width.
 */
package com.eldanex.guagua.ui.room;

import android.content.Context;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;

/**
 * Portrait sizes taken from the screen width. Example with 1080 and margin 15: subWidth = 540 -
 * 22 = 518, subHeight = 388.
 */
public final class RoomSizeMetrics {
    final RoomActivity activity;
    public int mainHeight;
    public int mainWidth;
    public int subWidth;
    public int subHeight;
    public int margin;
    public int screenWidth;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public int videoHeight;

    private RoomSizeMetrics(RoomActivity curActivity, Context context) {
        this.activity = curActivity;
        this.margin = DisplayUtil.dip2px(context, 5.0f);
        this.screenWidth = UiUtils.getScreenWidth();
        // With a width of 1080, mainHeight is 810. subWidth takes one and a half margins off half
        // the width, and each division rounds down.
        this.mainHeight = (this.screenWidth * 3 / 4);
        this.mainWidth = this.screenWidth;
        this.subWidth = (this.screenWidth / 2 - this.margin * 3 / 2);
        this.subHeight = (this.subWidth * 3 / 4);
        this.topMargin = DisplayUtil.dip2px(context, 36.0f);
        this.rightMargin = DisplayUtil.dip2px(context, 10.0f);
        this.bottomMargin = DisplayUtil.dip2px(context, 48.0f);
    }

    /**
     * The byte argument is ignored; it only opens the private constructor to the package.
     */
    RoomSizeMetrics(RoomActivity curActivity, Context context, byte marker) {
        this(curActivity, context);
    }
}

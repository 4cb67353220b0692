/*
 * Makes every scroll last the same duration field, 500 ms, whatever duration the caller asks for.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定滚动时长的Scroller
 */
public final class FixedDurationScroller extends Scroller {
    private int duration = 500; // scroll duration in ms, used for every scroll

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
        // requestedDuration is ignored, so callers that pass their own duration still get the
        // field's value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

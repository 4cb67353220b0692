package com.eldanex.guagua.adapter;

import com.eldanex.guagua.widget.HomeItem;

/**
 * Caches the HomeItem of a recycled grid row so findViewById runs only at inflation.
 */
final class HomeItemHolder2 {
    HomeItem item;

    private HomeItemHolder2() {
    }

    /* synthetic */ HomeItemHolder2(byte b) {
        this();
    }
}

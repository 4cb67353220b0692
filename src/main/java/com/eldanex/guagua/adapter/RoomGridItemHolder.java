/*
 * Tag object of a grid row; the package-private byte constructor ignores its argument and only
 * calls the private one.
 */
package com.eldanex.guagua.adapter;

import com.eldanex.guagua.widget.HomeItem;

/**
 * Caches the HomeItem of a recycled grid row so findViewById runs only at inflation.
 */
final class RoomGridItemHolder {
    HomeItem item;

    private RoomGridItemHolder() {
    }

    /* synthetic */ RoomGridItemHolder(byte b) {
        this();
    }
}

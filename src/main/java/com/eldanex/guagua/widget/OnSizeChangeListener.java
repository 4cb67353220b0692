/*
 * Callback that receives a width and height pair when a size changes.
 */
package com.eldanex.guagua.widget;

public interface OnSizeChangeListener {
    void onSizeChanged(int w, int h);
}

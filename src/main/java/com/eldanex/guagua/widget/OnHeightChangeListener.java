/*
 * Callback interface with one method that receives a new height value.
 */
package com.eldanex.guagua.widget;

public interface OnHeightChangeListener {

    void onHeightChanged(int height);
}

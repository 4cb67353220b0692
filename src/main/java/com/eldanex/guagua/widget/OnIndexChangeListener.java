/*
 * Callback that receives the index value held before an index change.
 */
package com.eldanex.guagua.widget;

public interface OnIndexChangeListener {
    void onIndexChanged(int indexBeforeChange);
}

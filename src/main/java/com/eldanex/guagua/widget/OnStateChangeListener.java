/*
 * Callback with two boolean notifications: an open state and a message flag.
 */
package com.eldanex.guagua.widget;

public interface OnStateChangeListener {
    void onStateChanged(boolean open);

    void onStateUpdated(boolean message);
}

/*
 * Single-method callback that SoftInputHideRunnable calls through SoftInputRl's listener.
 */
package com.eldanex.guagua.widget;

public interface SoftInputCallback {
    void onHide();

}

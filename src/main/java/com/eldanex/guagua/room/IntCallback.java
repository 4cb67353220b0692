/*
 * Single-method callback that passes back one int result.
 */
package com.eldanex.guagua.room;

public interface IntCallback {
    void onResult(int result);
}

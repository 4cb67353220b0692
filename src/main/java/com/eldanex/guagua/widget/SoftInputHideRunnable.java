/*
 * Runnable that calls onHide on the SoftInputRl's listener, which must be non-null when it runs.
 */
package com.eldanex.guagua.widget;

final class SoftInputHideRunnable implements Runnable {
    final SoftInputRl softInput;

    SoftInputHideRunnable(SoftInputRl softInputRl) {
        super();
        this.softInput = softInputRl;
    }

    @Override
    public final void run() {
        softInput.listener.onHide();
    }
}

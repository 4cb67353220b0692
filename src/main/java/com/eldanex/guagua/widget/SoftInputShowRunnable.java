/*
 * Runnable bound to a SoftInputRl; its run only reads that view's listener field into a local.
 */
package com.eldanex.guagua.widget;

final class SoftInputShowRunnable implements Runnable {
    final SoftInputRl softInput;

    SoftInputShowRunnable(SoftInputRl softInputRl) {
        super();
        this.softInput = softInputRl;
    }

    @Override
    public final void run() {
        SoftInputCallback softInputCallback = softInput.listener;
    }
}

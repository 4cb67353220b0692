/*
 * Holds the GiftDialog that a gift page layout passes to GiftSelectListener.
 */
package com.eldanex.guagua.widget;

public final class DialogRef {
    final GiftDialog dialog;

    public DialogRef(GiftDialog dialog) {
        this.dialog = dialog;
    }
}

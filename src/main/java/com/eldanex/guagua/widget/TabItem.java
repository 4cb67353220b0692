/*
 * Holds a title, subtitle and sortOrder for one entry, bound to a GiftDialog.
 */
package com.eldanex.guagua.widget;

public final class TabItem {
    public String title;
    public String subtitle;
    public int sortOrder;
    final GiftDialog dialog;

    public TabItem(GiftDialog dialog) {
        this.dialog = dialog;
    }

}

/*
 * Click handler for one ListDialog item: it runs the item's callback if it has one, then always
 * dismisses the dialog, which also clears the item list.
 */
package com.eldanex.modules.widget;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {
    final ListDialog dialog;
    private final ListItem item;

    ItemClickListener(ListDialog dialog1, ListItem listitem) {
        dialog = dialog1;
        item = listitem;
    }

    public final void onClick(View view) {
        if (item.callback != null) {
            ItemCallback itemcallback = item.callback;
            ListItem listitem = item;
            itemcallback.onItemClick();
        }
        dialog.dismiss();
    }
}

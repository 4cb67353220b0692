/*
 * Collects an optional header message and a list of items, then create() builds the ListDialog
 * from them and shows it at once.
 */
package com.eldanex.modules.widget;

import android.content.Context;

import java.util.ArrayList;

public final class ListDialogBuilder {
    private Context context;
    private CharSequence message;
    private ArrayList<ListItem> items;

    public ListDialogBuilder(Context context1) {
        context = context1;
        // This one list is handed to every dialog this builder creates and is emptied when that
        // dialog is dismissed.
        items = new ArrayList<ListItem>();
    }

    public final ListDialog create() {
        ListDialog listdialog = new ListDialog(context, message, items);
        listdialog.show();
        return listdialog;
    }

    public final ListDialogBuilder setMessage(CharSequence charsequence) {
        message = charsequence;
        return this;
    }

	public final ListDialogBuilder addItem(CharSequence charsequence, ItemCallback itemcallback) {
        items.add(new ListItem(charsequence, itemcallback));
        return this;
    }

}

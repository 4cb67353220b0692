/*
 * One ListDialog entry; a new item is enabled and has style 2, which gives the normal black-text
 * look.
 */
package com.eldanex.modules.widget;

public final class ListItem {
    boolean enabled = true;
    int style = 2;
    CharSequence text;
    ItemCallback callback;
    private Object tag;
	public ListItem(CharSequence charsequence, ItemCallback itemcallback) {
        text = charsequence;
        callback = itemcallback;
        tag = null;
    }

}

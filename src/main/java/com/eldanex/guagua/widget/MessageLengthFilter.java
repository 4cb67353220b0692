/*
 * Caps the text it filters at 140 characters by rejecting whole insertions.
 */
package com.eldanex.guagua.widget;

import android.text.InputFilter;
import android.text.Spanned;

final class MessageLengthFilter implements InputFilter {
    final MessageView messageView;

    MessageLengthFilter(MessageView view) {
        this.messageView = view;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Counts the whole source and the whole current text: 130 + 10 = 140 is kept, but 130 + 11
        // = 141 returns "" and inserts nothing.
        if (source.length() + dest.length() >= 141) {
            return "";
        }
        return source;
    }
}

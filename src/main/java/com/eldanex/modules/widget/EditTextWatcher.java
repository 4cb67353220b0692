/*
 * After every text edit, shows the GEditText's clear icon only when the text is non-empty and the
 * field is focused. This is the same rule the focus listener applies.
 */
package com.eldanex.modules.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher {
	final GEditText editText;

	private EditTextWatcher(GEditText geditext1) {
        editText = geditext1;
    }

	public final void afterTextChanged(Editable editable) {
        boolean flag;
        if (editText.getText().toString().length() > 0 && editText.focused) {
            flag = true;
        } else {
            flag = false;
        }
        editText.showClearIcon(flag);
    }

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

	/**
	 * The byte parameter is ignored; this constructor only delegates to the private one.
	 */
	EditTextWatcher(GEditText geditext, byte byte0) {
        this(geditext);
    }
}

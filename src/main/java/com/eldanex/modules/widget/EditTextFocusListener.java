/*
 * On each focus change, records the focus state on the GEditText and shows its clear icon only
 * while the field is focused and non-empty. It then forwards the new state to the text's l
 * listener, if one is set.
 */
package com.eldanex.modules.widget;

import android.view.View;

final class EditTextFocusListener implements View.OnFocusChangeListener {
	final GEditText editText;

	private EditTextFocusListener(GEditText gEditText) {
        editText = gEditText;
    }

	public final void onFocusChange(View view, boolean flag) {
        boolean flag1 = false;
        editText.focused = flag;
        if (editText.focused) {
            if (editText.getText().toString().length() > 0) {
                flag1 = true;
            }
            editText.showClearIcon(flag1);
        } else {
            editText.showClearIcon(false);
        }
        if (editText.l != null) {
            editText.l.onTextStateChanged(flag);
        }
    }

	/**
	 * The byte parameter is ignored; this constructor only delegates to the private one.
	 */
	EditTextFocusListener(GEditText gedittext, byte byte0) {
        this(gedittext);
    }
}

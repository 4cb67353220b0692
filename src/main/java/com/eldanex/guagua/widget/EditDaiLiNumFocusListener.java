/*
 * Keeps the number display and its edit box in step with focus: gaining focus hides the display,
 * and losing it restores the display, hides the box and closes the keyboard.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.GEditText;

final class EditDaiLiNumFocusListener implements View.OnFocusChangeListener {
    final EditDaiLiNumFL owner;

    EditDaiLiNumFocusListener(EditDaiLiNumFL owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Logger.info("focus", new StringBuilder(String.valueOf(hasFocus)).toString());
        if (hasFocus) {
            owner.dailiNumLayout.setVisibility(View.GONE);
        } else {
            owner.dailiNumLayout.setVisibility(View.VISIBLE);
            owner.editText.setVisibility(View.GONE);
            // The view losing focus must be a GEditText, since this cast is unchecked.
            DisplayUtil.hideSoftInput((GEditText) view, owner.context);
        }
    }
}

/*
 * Swaps the number display for its edit box on click, then focuses the box and opens the soft
 * keyboard so typing can start at once.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import com.eldanex.modules.util.DisplayUtil;

final class EditDaiLiNumClickListener implements View.OnClickListener {
    final EditDaiLiNumFL owner;

    EditDaiLiNumClickListener(EditDaiLiNumFL owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dailiNumLayout.setVisibility(View.GONE);
        owner.editText.setVisibility(View.VISIBLE);
        owner.editText.requestFocus();
        DisplayUtil.showSoftInput(owner.context);
    }
}

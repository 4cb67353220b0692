/*
 * Dismisses the fans popup when its root view is tapped, so a tap anywhere on it closes it.
 */
package com.eldanex.guagua.widget;

import android.view.View;

final class FansPopupClickListener
        implements View.OnClickListener {
    final FansPopupView owner;

    FansPopupClickListener(FansPopupView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.popup.dismiss();
    }
}

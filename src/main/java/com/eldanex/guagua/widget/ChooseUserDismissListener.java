/*
 * Forwards the popup window's dismissal to the ChooseUserPopup's listener as onDismissed, if one
 * is set.
 */
package com.eldanex.guagua.widget;

import android.widget.PopupWindow;

final class ChooseUserDismissListener implements PopupWindow.OnDismissListener {
    final ChooseUserPopup owner;

    ChooseUserDismissListener(ChooseUserPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        if (owner.listener != null) {
            owner.listener.onDismissed();
        }
    }
}

/*
 * Closes the fans popup when any row of the day list is tapped; the tapped row and its data are
 * ignored.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.widget.AdapterView;

final class FansPopupItemClickListener implements AdapterView.OnItemClickListener {
    final FansPopupView owner;

    FansPopupItemClickListener(FansPopupView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        owner.popup.dismiss();
    }
}

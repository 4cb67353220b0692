/*
 * Handles a pick in the send-count grid. It copies the chosen item's subtitle into sendCountEdit
 * and marks that position as selected in countAdapter. It then posts a DelayedRefreshRunnable that
 * hides the count layout 100 ms later.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.widget.AdapterView;

import com.eldanex.ydzbyyqp.R;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftDialog dialog;

    GiftItemClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Clears the selected state of the fixedgift_layout inside the grid's first child, so that
        // cell no longer shows as chosen.
        dialog.chooseCountGrid.getChildAt(0).findViewById(R.id.fixedgift_layout).setSelected(false);
        String subtitle = (dialog.countAdapter.items.get(pos)).subtitle;
        dialog.sendCountEdit.setText(subtitle);
        dialog.countAdapter.setSelectedPosition(pos);
        dialog.handler.postDelayed(new DelayedRefreshRunnable(this), 100L);
    }
}

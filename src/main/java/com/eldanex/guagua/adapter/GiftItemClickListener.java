/*
 * Records the clicked gift as GiftDialog's selection, then tells the adapter's callback, if any.
 */
package com.eldanex.guagua.adapter;

import android.view.View;

import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.widget.GiftDialog;

final class GiftItemClickListener implements View.OnClickListener {
    GiftInfo gift;
    final GiftAdapter adapter;

    private GiftItemClickListener(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; it only delegates to the private constructor.
     */
    GiftItemClickListener(GiftAdapter adapter, byte b) {
        this(adapter);
    }

	@Override
	public final void onClick(View view) {
        GiftDialog.selectedGift = gift;
        if (adapter.clickCallback != null) {
            // The circle button passed belongs to the last row that showed the animation, not
            // necessarily the clicked one, or is null if none has.
            if (adapter.lastClickedHolder != null) {
                adapter.clickCallback.onGiftClick(gift, view, adapter.lastClickedHolder.circleAnimButton);
            } else {
                adapter.clickCallback.onGiftClick(gift, view, null);
            }
        }
	}
}

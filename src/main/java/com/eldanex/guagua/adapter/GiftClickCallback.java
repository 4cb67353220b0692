/*
 * Receives the clicked gift, the clicked view and an optional circle animation button.
 */
package com.eldanex.guagua.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.eldanex.guagua.chat.model.GiftInfo;

public interface GiftClickCallback {
	void onGiftClick(GiftInfo gift, View target, ImageButton btnGiftCircle);
}

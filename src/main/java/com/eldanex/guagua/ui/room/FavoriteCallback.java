/*
 * Updates a UserListPanel when favorite add, cancel and state-query results arrive for its room,
 * reading and writing the panel's favorited flag and favoriteButton. Each handler first re-enables
 * the button, which UserListPanel.onClick disabled while the request ran. The one exception is a
 * failed state query, which leaves it disabled. The flag then picks the button's look: favorited
 * shows the has-attention selector with the cancel text, otherwise the plain selector with the
 * favorite text. Every handler except onCancleFavoriteFail also forwards to the stub's own method.
 */
package com.eldanex.guagua.ui.room;

import android.graphics.drawable.Drawable;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

final class FavoriteCallback extends PersonalCallBackStub {
	
	final UserListPanel panel;
	
	FavoriteCallback(UserListPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onFavoriteFinish(String reMsg) {
		panel.favoriteButton.setEnabled(true);
		ToastUtils.show(panel.getContext(), R.string.text_attention_room_success);
		panel.favorited = true;
		
		if (panel.favorited) {
			Drawable attentionIcon = panel.getResources().getDrawable(R.drawable.room_userlist_has_attention_selector);
			// setCompoundDrawables draws with the drawable's current bounds, not its intrinsic
			// size. The bounds are therefore set from the minimum size first, or the icon may not
			// appear.
			attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
			panel.favoriteButton.setCompoundDrawables(null, attentionIcon, null, null);
			panel.favoriteButton.setText(R.string.text_attention_room_cancel);
	    } else {
	    	Drawable attentionIcon = panel.getResources().getDrawable(R.drawable.room_userlist_attention_selector);
			attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
			panel.favoriteButton.setCompoundDrawables(null, attentionIcon, null, null);
			panel.favoriteButton.setText(R.string.text_attention_room);
	    }
		super.onFavoriteFinish(reMsg);
	}

	@Override
	public void onFavoriteFail(int reCode, String reMsg) {
		panel.favoriteButton.setEnabled(true);
		// Code 202 offers a recharge through a two-button dialog whose clicks go to
		// RedDiamondDialogListener. Code 203 shows the server message with a single confirm
		// button. Any other code only shows the message as a toast.
		if (202 == reCode) {
			UiUtils.showTwoButtonDialog(
					panel.getContext(),
					new RedDiamondDialogListener(this),
					reMsg, R.string.reddiamond_recharge, R.string.say_later);
		} else if (203 == reCode) {
			UiUtils.showSingleButtonDialog(panel.getContext(),
					new EmptyDialogListener(this), reMsg, R.string.sure);
		} else {
			ToastUtils.show(panel.getContext(), reMsg);
		}
		super.onFavoriteFail(reCode, reMsg);
	}

	@Override
	public void onCancleFavoriteFinish(String reMsg) {
		panel.favoriteButton.setEnabled(true);
		ToastUtils.show(panel.getContext(), R.string.text_attention_room_cancel_success);
		panel.favorited = false;
		
		if (panel.favorited) {
			Drawable attentionIcon = panel.getResources().getDrawable(R.drawable.room_userlist_has_attention_selector);
			attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
			panel.favoriteButton.setCompoundDrawables(null, attentionIcon, null, null);
			panel.favoriteButton.setText(R.string.text_attention_room_cancel);
	    } else {
	    	Drawable attentionIcon = panel.getResources().getDrawable(R.drawable.room_userlist_attention_selector);
			attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
			panel.favoriteButton.setCompoundDrawables(null, attentionIcon, null, null);
			panel.favoriteButton.setText(R.string.text_attention_room);
	    }
		super.onCancleFavoriteFinish(reMsg);
	}

	@Override
	public void onCancleFavoriteFail(int reCode, String reMsg) {
		panel.favoriteButton.setEnabled(true);
		ToastUtils.show(panel.getContext(), R.string.text_attention_room_cancel_fail);
	}

	@Override
	public void onFavoriteStateFinish(int reMsg) {
		panel.favoriteButton.setEnabled(true);
		// Only a result of 1 changes the flag and the icon; any other value leaves both as they
		// were, apart from the button being re-enabled above.
		if (reMsg == 1) {
			panel.favorited = true;
			
			if (panel.favorited) {
				Drawable attentionIcon = panel.getResources().getDrawable(R.drawable.room_userlist_has_attention_selector);
				attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
				panel.favoriteButton.setCompoundDrawables(null, attentionIcon, null, null);
				panel.favoriteButton.setText(R.string.text_attention_room_cancel);
		    } else {
		    	Drawable attentionIcon = panel.getResources().getDrawable(R.drawable.room_userlist_attention_selector);
				attentionIcon.setBounds(0, 0, attentionIcon.getMinimumWidth(), attentionIcon.getMinimumHeight());
				panel.favoriteButton.setCompoundDrawables(null, attentionIcon, null, null);
				panel.favoriteButton.setText(R.string.text_attention_room);
		    }
		}
		super.onFavoriteStateFinish(reMsg);
	}

	@Override
	public void onFavoriteStateFail(int reCode, String reMsg) {
		// A failed state query leaves the button disabled, so the favorite toggle stays unusable
		// until a later result re-enables it.
		panel.favoriteButton.setEnabled(false);
		super.onFavoriteStateFail(reCode, reMsg);
	}
}

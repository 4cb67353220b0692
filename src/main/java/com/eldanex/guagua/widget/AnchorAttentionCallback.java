/*
 * Handles the results of attention, cancel-attention and attention-state requests for the anchor
 * shown in an AnchorView, and updates its buttons, anchor info, mic state and the room's user
 * selectors. Each success or failure handler does its view work and calls super; onAttentionFinish
 * then also broadcasts an "attention" intent. onAttentionStateFinish does the most work. It binds
 * the mic list, picks the user that every selector should target, runs first-time setup when the
 * view is not yet initialized, and handles a pending recharge check.
 */
package com.eldanex.guagua.widget;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.binary.PackedFields;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.model.RoomInfo;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

final class AnchorAttentionCallback extends PersonalCallBackStub {
	final AnchorView anchor;

	private AnchorAttentionCallback(AnchorView anchor) {
		this.anchor = anchor;
	}

	AnchorAttentionCallback(AnchorView anchor, byte ignored) {
		this(anchor);
	}

	@Override
	public final void onAttentionFail(int errorCode, String message) {
		// Re-enables attentionButton so the user can send the attention request again after a
		// failure.
		ToastUtils.show(anchor.context, R.string.text_attention_anchor_fail);
		anchor.attentionButton.setEnabled(true);
		super.onAttentionFail(errorCode, message);
	}

	@Override
	public final void onAttentionFinish(RoomInfo mediaInfo) {
		final int mediaMode = PlayerManager.getInstance().getMediaMode();
		// The new-mission toast is used only when the focus flag is unset, the task flag is set
		// and the player's media mode is 1. After showing it, setFocusFlag is called. Any other
		// combination gets the plain success toast.
		if (ActivityBanner.isFocusFlagUnset()
				&& ActivityBanner.isTaskFlag() && mediaMode == 1) {
			ToastUtils.show(anchor.context, R.string.text_newmission_attention_anchor_success);
			ActivityBanner.setFocusFlag();
		} else {
			ToastUtils.show(anchor.context, R.string.text_attention_anchor_success);
		}
		anchor.attentionButton.setVisibility(View.VISIBLE);
		anchor.attentionAnimButton.setVisibility(View.GONE);
		// Casting to AnimationDrawable assumes the animated button's drawable is a frame
		// animation; stop is called only while it is running.
		AnimationDrawable rocketAnimation = (AnimationDrawable) anchor.attentionAnimButton.getDrawable();
		if (rocketAnimation.isRunning()) {
			rocketAnimation.stop();
		}
		anchor.attentionButton.setEnabled(true);
		anchor.updateMicState(mediaInfo);
		AnchorView.updateAnchorInfo(anchor, mediaInfo);
		super.onAttentionFinish(mediaInfo);
		// The broadcast goes out after the views and super have been updated, so receivers run
		// after the anchor state is refreshed.
		anchor.getContext().sendBroadcast(new Intent("attention"));
	}

	@Override
	public final void onAttentionStateFail(int errorCode, String message) {
		super.onAttentionStateFail(errorCode, message);
	}

	@Override
	public final void onAttentionStateFinish(ArrayList<RoomInfo> mediaList, String message) {
		Logger.debug("AnchorView", "onAttentionStateFinish list");
		super.onAttentionStateFinish(mediaList, message);

		anchor.bindMicUsers(mediaList);
		final GiftOrder mic = anchor.getCurrentMic();
		if (mic != null) {
			AnchorView.updateAnchorInfo(anchor, mic.gift);
		}

		UserInfo user;
		// With no current mic, or a mic without gift data, a placeholder UserInfo with id 0 and
		// title "大家" is applied only to the message view's selector. A real mic user also goes to
		// the side menu chooser and to the gift dialog's selector when one exists.
		if (mic == null || mic.gift == null) {
			user = new UserInfo(0L, "大家");
		} else {
			user = new UserInfo(mic.gift.roomId, mic.gift.password);
			anchor.roomActivity.sideMenuView.userChooser.setSelectedUser(user);
			if (anchor.roomActivity.giftDialog.userSelector != null) {
				anchor.roomActivity.giftDialog.userSelector.setSelectedUser(user);
			}
		}

		anchor.roomActivity.messageView.getUserSelector().setSelectedUser(user);

		// refreshAttention and showPanels run only while anchor.initialized is false; this method
		// never sets that flag.
		if (anchor.initialized) {
			// 已经初始化直接fallthrough
		} else {
			AnchorView.refreshAttention(anchor);
			anchor.roomActivity.showPanels();
		}

		// A recharge state of 2 is reset to -1 first, so the check runs once per time the state is
		// set to 2. The help message is sent with type 2 only when either PackedFields value read
		// from the current user's coins is above zero.
		if (anchor.roomActivity.messageView.rechargeState == 2) {
			anchor.roomActivity.messageView.rechargeState = -1;
			UserInfo userInfo = RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId);
			long flyTicket = PackedFields.getFieldAt60(userInfo.coins);
			long invisibleTicket = PackedFields.getFieldAt35(userInfo.coins);
			if (flyTicket > 0 || invisibleTicket > 0) {
				anchor.roomActivity.messageView.sendMessage(
						anchor.getResources().getString(R.string.recharge_fail_ask_for_help),2);
			}
		}
		anchor.roomActivity.refreshGiftBanner();
	}

	@Override
	public final void onCancleAttentionFail(int errorCode, String message) {
		ToastUtils.show(anchor.context, R.string.text_attention_anchor_cancel_fail);
		anchor.attentionButton.setEnabled(true);
		super.onCancleAttentionFail(errorCode, message);
	}

	@Override
	public final void onCancleAttentionFinish(RoomInfo mediaInfo) {
		anchor.attentionButton.setEnabled(true);
		anchor.updateMicState(mediaInfo);
		AnchorView.updateAnchorInfo(anchor, mediaInfo);
		ToastUtils.show(anchor.context, R.string.text_attention_anchor_cancel_success);
		super.onCancleAttentionFinish(mediaInfo);
	}

}

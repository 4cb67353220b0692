/*
 * Handles a tap on a gift cell. It sets up the "3821" goods id animations, copies the gift into
 * the GiftDialog's selection views, tidies the count, forces login and marks the cell as selected.
 * Dialog updates happen only when the page layout has a dialogRef; GiftAdapter.setSelectedItem
 * runs either way.
 */
package com.eldanex.guagua.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.eldanex.guagua.adapter.GiftAdapter;
import com.eldanex.guagua.adapter.GiftClickCallback;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.ydzbyyqp.R;

final class GiftSelectListener implements GiftClickCallback {
	final GiftPageLinearLayout pageLayout;

	GiftSelectListener(GiftPageLinearLayout pageLayout) {
		this.pageLayout = pageLayout;
	}

	@Override
	public final void onGiftClick(GiftInfo giftInfo, View itemView, ImageButton giftButton) {
		itemView.getTag();
		// For goods id "3821", the cell's own animated giftButton is hidden and stopped when the
		// apple flag is unset and the task flag is set. Nothing happens when giftButton is null.
		if (giftInfo.goodsId.equals("3821")) {
			if (ActivityBanner.isAppleFlagUnset()
					&& ActivityBanner.isTaskFlag() && giftButton != null) {
				giftButton.setVisibility(View.GONE);
				AnimationDrawable tempDrawable = (AnimationDrawable) giftButton.getDrawable();
				if (tempDrawable.isRunning()) {
					tempDrawable.stop();
				}
			}
		}
		if (pageLayout.dialogRef != null) {
			DialogRef dialogRef = pageLayout.dialogRef;
			dialogRef.dialog.title = giftInfo.goodsId;
			if (giftInfo.goodsId.equals("3821")) {
				boolean canGaveApple = false;
				if (ActivityBanner.isAppleFlagUnset()
						&& ActivityBanner.isTaskFlag()) {
					canGaveApple = true;
				}
				// The animated send button replaces the plain one only when both flags allow it,
				// the task comes from a new mission or the room is entered for the first time
				// today, and a user is selected. Otherwise, for "3821", both buttons keep their
				// current state.
				if ((canGaveApple && ActivityBanner.isTaskFromNewMission())
						|| (canGaveApple && ActivityBanner.isFirstRoomEntryToday())) {
					UserInfo user = dialogRef.dialog.userSelector.getSelectedUser();
					if (user != null) {
						dialogRef.dialog.sendGiftButton.setVisibility(View.GONE);
						dialogRef.dialog.sendGiftAnimButton.setVisibility(View.VISIBLE);
						AnimationDrawable tempDrawable = (AnimationDrawable) dialogRef.dialog.sendGiftAnimButton.getDrawable();
						if (!tempDrawable.isRunning()) {
							tempDrawable.start();
						}
					}
				}
			} else {
				// Any other gift shows the plain send button and stops the animation that a "3821"
				// selection may have started.
				dialogRef.dialog.sendGiftButton.setVisibility(View.VISIBLE);
				dialogRef.dialog.sendGiftAnimButton.setVisibility(View.GONE);
				AnimationDrawable tempDrawable = (AnimationDrawable) dialogRef.dialog.sendGiftAnimButton.getDrawable();
				if (tempDrawable.isRunning()) {
					tempDrawable.stop();
				}
			}
			// The tag holds the selected GiftInfo; InputTextWatcher enables the send button only
			// while this tag is non-null.
			dialogRef.dialog.selectGiftText.setTag(giftInfo);
			dialogRef.dialog.selectGiftText.setText(giftInfo.giftName);
			dialogRef.dialog.giftNameText.setText(dialogRef.dialog.roomActivity.getResources().getString(R.string.has_selected));
			dialogRef.dialog.imageLoader.displayImage(giftInfo.imageUrl, dialogRef.dialog.giftImage);
			final String countString = dialogRef.dialog.sendCountEdit.getText().toString();
			if (countString != null) {
				// The field is rewritten only when its parsed value is above zero, so the text
				// becomes the decimal form of that value. A value that parses to zero or less is
				// left as typed.
				final int i = DisplayUtil.parseInt(countString);
				if (i > 0) {
					dialogRef.dialog.sendCountEdit.setText(String.valueOf(i));
				}
			}
			final boolean isLoggedIn = AccountHelper.isLoggedIn();
			if (!isLoggedIn) {
				// When no account is logged in, the dialog closes and RoomLoader shows its alert
				// with the label "底部发礼物".
				dialogRef.dialog.dismiss();
				RoomLoader.getInstance().showAlertDialog(
						dialogRef.dialog.roomActivity, "底部发礼物");
			}
		}
		GiftAdapter.setSelectedItem(itemView);
	}

}

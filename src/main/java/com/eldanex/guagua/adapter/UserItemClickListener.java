/*
 * Click handler shared by one user-list row; getView points its item field at the row's current
 * user on every bind. Each click is dispatched by view id to the speak-forbid, gift, message, kick
 * or expand action. Speak-forbid and kick must pass UserListAdapter.canManage and then the
 * specific permission check before a user-manage command goes through RoomManager. Their analytics
 * event is logged whether or not the command was sent.
 */
package com.eldanex.guagua.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

final class UserItemClickListener implements View.OnClickListener {
	UserInfo item;
	final UserListAdapter adapter;
	
	UserItemClickListener(UserListAdapter obj) {
		adapter = obj;
	}
	
	@Override
    public final void onClick(View v) {
		LoginCredentials account = AccountHelper.getAccount();
		switch (v.getId()) {
		case R.id.room_layout_disable_speak:
		case R.id.disableSpeakImage:
			// speakType is 1 when item.isVisible() is true and 0 otherwise; it chooses the refusal
			// message and is also sent as the command value.
			int speakType = item.isVisible() ? 1 : 0;
			// The && short-circuits, so canForbid and its dialog run only after canManage has
			// passed.
			if(UserListAdapter.canManage(adapter, item.userId, 3, speakType) &&
					UserListAdapter.canForbid(adapter, item.userId, speakType)) {
				try {
					RoomManager.getInstance().getRoomCmdHandler().sendUserManage(RoomManager.getInstance().currentUser.userId, item.userId, (short) 3, speakType, "扰乱秩序");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			AnalyticsTracker.trackEventWithLabel(adapter.context, "clickForbidTextButton", "禁言");
			break;
		case R.id.room_layout_send_gift:
		case R.id.sendGiftImage:
			// A null account skips the self-check and opens the gift dialog directly.
			if(account != null && account.guaguaId.equals(String.valueOf(item.userId))) {
				ToastUtils.show(adapter.context, adapter.context.getText(R.string.room_send_myself_gift_valid));
			} else {
				UserListAdapter.showGiftSend(adapter, item);
			}
			break;
		case R.id.room_layout_send_msg:
		case R.id.sendMsgImage:
			if(AccountHelper.isLoggedIn()) {
				if(account.guaguaId.equals(String.valueOf(item.userId))) {
					ToastUtils.show(adapter.context, adapter.context.getText(R.string.room_send_myself_msg_valid));
				} else {
					UserListAdapter.showMessage(adapter, item);
				}
			} else {
				RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(adapter.context, "房间用户列表");
			}
			break;
		case R.id.room_layout_throw_out:
		case R.id.throwOutImage:
			if(UserListAdapter.canManage(adapter, item.userId, 0, -1) && UserListAdapter.canKick(adapter, item.userId)) {
				try {
					RoomManager.getInstance().getRoomCmdHandler().sendUserManage(RoomManager.getInstance().currentUser.userId, item.userId, (short) 0, 30, "扰乱秩序");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			AnalyticsTracker.trackEventWithLabel(adapter.context, "clickKickOutButton", "提出房间");
			break;
		case R.id.up_layout:
			// The header's parent is the row root, whose tag holds the UserViewHolder set by
			// getView; the item is re-read by the holder's position.
			ViewGroup mainLayout = (ViewGroup) v.getParent();
			UserViewHolder viewHolder = (UserViewHolder) mainLayout.getTag();
			UserInfo item = (UserInfo) adapter.getItem(viewHolder.position);
			adapter.toggleMoreLayout(mainLayout, item);
			// Scroll only when the next row is the last or second-to-last visible one, e.g.
			// clicked row 7 with last visible position 8 or 9.
			if(viewHolder.position + 1 == adapter.listView.getLastVisiblePosition() || viewHolder.position + 1 == adapter.listView.getLastVisiblePosition() - 1) {
				mainLayout.post(new ScrollToItemRunnable(this, viewHolder));
			}
			break;
		default:
			break;
		}
    }
}

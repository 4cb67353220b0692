/*
 * Fetches missing avatar URLs for the users around the visible part of the online user list. It
 * registers a UserListCallback on the EventBus and hands scroll events to a ScrollDelegate holding
 * this loader. loadVisibleAvatars checks the visible rows, widened by one on each side, for an
 * empty avatarUrl. If it finds one, it requests common info for every user without an avatar
 * within five rows either side. The callback writes the returned URLs into the adapter's items and
 * refreshes the list.
 */
package com.eldanex.guagua.ui.room;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.eldanex.guagua.adapter.UserListAdapter;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.Logger;

public final class UserImageLoader {

	private Context context;

	/**
	 * 在线用户列表
	 */
	ListView listView;

	/**
	 * 用户列表
	 */
	UserListAdapter adapter;

	UserRequest2 imageLoader;

	public UserImageLoader(Context context, ListView onlineUserList,
			UserListAdapter userAdapter) {
		this.context = context;
		this.listView = onlineUserList;
		this.adapter = userAdapter;
		imageLoader = new UserRequest2("UserImageLoader ");
		callback = new UserListCallback(this);
		EventBus.getInstance().getCallbacks().register(callback);
		listView.setOnScrollListener(new ScrollDelegate(this));
	}

	/**
	 * 判断指定范围（前后各扩大一位）内是否有没有头像的用户
	 */
	private boolean hasMissingAvatar(int from, int to) {
		boolean missingAvatar = false;
		// Ranges outside 0..getCount() count as having no missing avatar. The range is inclusive:
		// with 20 items, from 3 and to 10 check rows 2 to 11, and a to of 20 is pulled back to 19.
		if (from >= 0 && to <= adapter.getCount()) {
			// 扩大缓存范围
			from = (from == 0) ? from : from - 1;
			to = (to == adapter.getCount()) ? to - 1
					: (to == adapter.getCount() - 1 ? to : to + 1);
			for (int i = from; i <= to; i++) {
				UserInfo user = (UserInfo) adapter.getItem(i);
				if (TextUtils.isEmpty(user.avatarUrl)) {
					missingAvatar = true;
					break;
				}
			}
		}
		return missingAvatar;
	}

	UserListCallback callback;

	/**
	 * 获取可见用户的头像图片
	 */
	public final void loadVisibleAvatars() {
		int firstVisible = listView.getFirstVisiblePosition();
		int lastVisible = listView.getLastVisiblePosition()
				- listView.getHeaderViewsCount();

		Logger.debug("UserImageLoader ", "UserImageLoader  onResume position firstVisible:" + firstVisible + " lastVisible:" + lastVisible);
		// With firstVisible 12, lastVisible 20 and 100 items, first is 7 and end is 25, so the
		// exclusive loop below collects rows 7 to 24.
		int first = (firstVisible >= 5) ? firstVisible - 5 : 0;
		int end = (lastVisible >= adapter.getCount() - 5) ? lastVisible
				: lastVisible + 5;
		Logger.debug("UserImageLoader ", "UserImageLoader  onResume cache first:" + first  + " end:" + end);
		
		if (hasMissingAvatar(firstVisible, lastVisible)) {// 如果有缺少头像的情况请请求
			StringBuffer guaguaIds = new StringBuffer();
			for (; first < end; first++) {
				UserInfo user = (UserInfo) adapter.getItem(first);
				if (TextUtils.isEmpty(user.avatarUrl)) {
					guaguaIds.append(user.userId + ",");
				}
			}

			String ids = guaguaIds.toString();
			if (ids.length() > 0) {
				// Drops the trailing comma. No request is sent when every user in the range
				// already has an avatar.
				ids = ids.substring(0, ids.length() - 1);
				imageLoader.requestUserCommonInfo(ids);
			}
		}
	}
}

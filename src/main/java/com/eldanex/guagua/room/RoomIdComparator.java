/*
 * Orders UserInfo objects by ascending userId, so RoomManager can binary-search its user lists.
 * Both arguments must be UserInfo, or the casts throw.
 */
package com.eldanex.guagua.room;

import com.eldanex.guagua.chat.model.UserInfo;

import java.util.Comparator;

final class RoomIdComparator implements Comparator {
	final RoomManager roomManager;

	RoomIdComparator(RoomManager manager) {
		roomManager = manager;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		int ret;
		UserInfo userInfo1 = (UserInfo) obj1;
		UserInfo userInfo2 = (UserInfo) obj2;
		// This compares explicitly instead of returning the difference, which avoids narrowing or
		// overflow on long user ids.
		if (userInfo1.userId > userInfo2.userId)
			ret = 1;
		else if (userInfo1.userId < userInfo2.userId)
			ret = -1;
		else
			ret = 0;
		return ret;
	}
}

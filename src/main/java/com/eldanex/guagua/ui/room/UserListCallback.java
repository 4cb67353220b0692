package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;

/**
 * Takes a user-list result from the EventBus and copies each returned avatar into the matching
 * item of UserImageLoader's adapter. Items are matched by parsing guaguaId and comparing it with
 * userId. The list is refreshed once, after all results are applied.
 */
final class UserListCallback extends PersonalCallBackStub {

	final UserImageLoader owner;

	UserListCallback(UserImageLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onGetUserListSuccess(ArrayList<LoginCredentials> reResult) {
		super.onGetUserListSuccess(reResult);
		Logger.debug("PersonalCallBack", "PersonalCallBack onGetUserListSuccess");
		for (int i = 0; i < reResult.size(); i++) {
			LoginCredentials model = reResult.get(i);
			for (int j = 0; j < owner.adapter.getCount(); j++) {
				UserInfo user = (UserInfo) owner.adapter.getItem(j);
				if (DisplayUtil.parseLong(model.guaguaId) == user.userId) {
					// An avatar that points at the default portrait is not copied, leaving
					// avatarUrl empty so later scans still count that user as missing one.
					if (!model.email
							.contains("zoneportrait/default.jpg")) {
						user.avatarUrl = model.email;
					}
					// Each returned user matches at most one row, so the inner scan stops at the
					// first hit.
					break;
				}
			}

		}
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onGetUserListFail(int reCode, String reMsg) {
		super.onGetUserListFail(reCode, reMsg);
	}
}

/*
 * Handles server replies for the gift list and for the user's package gifts, passing them to the
 * owner's GiftListListener. A non-empty gift list is cached to the database in the background,
 * stored in RoomManager and delivered. A failed or empty list falls back to GiftListLoadTask,
 * which delivers what was cached before.
 */
package com.eldanex.guagua.gift;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.eldanex.guagua.chat.model.GiftInfo;

public final class GiftListCallback extends PersonalCallBackStub {

	final GiftAnimationHelper owner;

	public GiftListCallback(GiftAnimationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onGiftListFail(int returnCode, String errDesc) {
		super.onGiftListFail(returnCode, errDesc);
		Logger.debug("PersonalCallBack", "onGiftListFail");
		// 从数据库中取出礼物列表
		new GiftListLoadTask(owner).execute();
	}

	@Override
	public void onGiftListFinish(LinkedHashMap<String, ArrayList<GiftInfo>> giftMap, String updateTime) {
		super.onGiftListFinish(giftMap, updateTime);
		Logger.debug("PersonalCallBack", "onGiftListFinish:" + giftMap);
		// Stored before caching, so GiftCacheTask can write it to preferences when it finishes.
		owner.lastUpdateTime = updateTime;
		// When no listener is set, the fallback load still runs but delivers nothing, because
		// GiftListLoadTask also checks the listener.
		if (giftMap != null && giftMap.size() > 0 && owner.giftListListener != null) {
			// 缓存至本地数据库 (a copy: the dialog adds its package to the map while the task saves it)
			new GiftCacheTask(owner).execute(new LinkedHashMap<String, ArrayList<GiftInfo>>(giftMap));
			// 将礼物数据缓存至RoomManager
			RoomManager.getInstance().setGiftMap(giftMap);
			owner.giftListListener.onGiftListLoaded(giftMap);
		} else {
			// 显示本地已缓存的礼物数据
			new GiftListLoadTask(owner).execute();
		}
	}

	@Override
	public void onPackageGiftListFail(int returnCode, String errDesc) {
		Logger.debug("PersonalCallBack", "onPackageGiftListFail");
		// A package-list failure is reported through the general failure callback.
		if (owner.giftListListener != null) {
			owner.giftListListener.onGiftListFailed();
		}
	}

	@Override
	public void onPackageGiftListFinish(LinkedHashMap<String, ArrayList<GiftInfo>> giftMap) {
		Logger.debug("PersonalCallBack", "onPackageGiftListFinish");
		if (owner.giftListListener != null) {
			owner.giftListListener.onPackageGiftLoaded(giftMap);
		}
	}
}

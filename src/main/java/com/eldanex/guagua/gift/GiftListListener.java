/*
 * Callbacks that the gift list loaders use to hand the UI the gift list, a failure, or the user's
 * package gifts.
 */
package com.eldanex.guagua.gift;

import com.eldanex.guagua.chat.model.GiftInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface GiftListListener {
	public void onGiftListFailed();

	public void onGiftListLoaded(LinkedHashMap<String, ArrayList<GiftInfo>> giftMap);
	
	/** 用户背包礼物数据加载完毕 */
	public void onPackageGiftLoaded(LinkedHashMap<String, ArrayList<GiftInfo>> giftMap);
}

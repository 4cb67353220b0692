/*
 * Rebuilds the gift map from the local database in the background and delivers it the same way as
 * a server result.
 */
package com.eldanex.guagua.gift;

import android.os.AsyncTask;

import com.eldanex.guagua.database.GiftDao;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.model.GiftInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class GiftListLoadTask extends AsyncTask<Void, Integer, LinkedHashMap<String, ArrayList<GiftInfo>>> {

	GiftListLoadTask(GiftAnimationHelper owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected LinkedHashMap<String, ArrayList<GiftInfo>> doInBackground(Void... params) {
		// Groups gifts by groupName in order of first appearance; for example, rows A1, B1, A2
		// give A=[A1, A2] and B=[B1]. A null result from the DAO yields an empty map, which is
		// still delivered.
		LinkedHashMap<String, ArrayList<GiftInfo>> giftMap = new LinkedHashMap<String, ArrayList<GiftInfo>>();
		ArrayList<GiftInfo> giftList = GiftDao.loadAll();
		if (giftList != null) {
			int size = giftList.size();
			for (int i = 0; i < size; i++) {
				GiftInfo gift = giftList.get(i);
				if (!giftMap.containsKey(gift.groupName)) {
					ArrayList<GiftInfo> list = new ArrayList<GiftInfo>();
					list.add(gift);
					giftMap.put(gift.groupName, list);
				} else {
					ArrayList<GiftInfo> list = giftMap.get(gift.groupName);
					list.add(gift);
				}
			}
		}
		return giftMap;
	}

	@Override
	protected void onPostExecute(LinkedHashMap<String, ArrayList<GiftInfo>> giftMap) {
		super.onPostExecute(giftMap);
		// Without a listener, the map is not stored in RoomManager either.
		if (owner.giftListListener != null) {
			RoomManager.getInstance().setGiftMap(giftMap);
			owner.giftListListener.onGiftListLoaded(giftMap);
		}
	}

	final GiftAnimationHelper owner;

}

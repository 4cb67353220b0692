/*
 * Rewrites the local gift table in the background from a newly received gift map, then stores the
 * server's update time in preferences.
 */
package com.eldanex.guagua.gift;

import android.os.AsyncTask;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.database.GiftDao;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class GiftCacheTask extends AsyncTask<LinkedHashMap<String, ArrayList<GiftInfo>>, Integer, Void> {

	GiftCacheTask(GiftAnimationHelper owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Void doInBackground(LinkedHashMap<String, ArrayList<GiftInfo>>... params) {
		LinkedHashMap<String, ArrayList<GiftInfo>> giftMap = params[0];
		// Clears the table first, so stored gifts follow only the latest map. Only the first six
		// groups in map order are saved; for example, a map of eight groups keeps groups one to
		// six.
		GiftDao.clearAll();

		Iterator<?> it = giftMap.entrySet().iterator();
		int index = 0;
		while (it.hasNext() && index < 6) {
			Map.Entry<String, ArrayList<GiftInfo>> entry = (Map.Entry<String, ArrayList<GiftInfo>>) it.next();
			ArrayList<GiftInfo> giftList = entry.getValue();
			GiftDao.saveAll(giftList);
			index++;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread after saving; an empty update time is not written.
		if(!owner.lastUpdateTime.equals("")){
			PrefsUtils.putString(GuaGuaApplication.getInstance2(), "guagua", "gift_last_update_time", owner.lastUpdateTime);	
		}
	}

	final GiftAnimationHelper owner;
}

/*
 * Keeps the quick-send gift and its count in static fields and persists them in preferences under
 * quick_gift, as JSON with base_id and num. restore reloads the gift from GiftDao by its base
 * goods id, save writes the pair or an empty string, and both notify the single update listener.
 */
package com.eldanex.guagua.gift;

import android.content.Context;
import android.text.TextUtils;

import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.database.GiftDao;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuickGiftHelper {
	public static int quickGiftNum;
	public static GiftInfo currentGift;

	private static OnUpdateListener updateListener;

	public static void restore(Context context) {
		currentGift = null;
		quickGiftNum = 0;
		final String SendedGift = PrefsUtils.getString(context, "quick_gift", "-1");
		Logger.info("QuickGiftHelper", "SendedGift = " + SendedGift);
		// An empty stored value, which save writes for a null gift, leaves the fields cleared and
		// skips the listener.
		if (!TextUtils.isEmpty(SendedGift)) {
			try {
				JSONObject g = new JSONObject(SendedGift);
				final String baseId = JsonUtil.getString(g, "base_id", null);
				final int num = JsonUtil.getInt(g, "num", -1);
				int actualGiftBaseGoodsId = DisplayUtil.parseInt(baseId);
				final GiftInfo gift = GiftDao.findByBaseGoodId(actualGiftBaseGoodsId);
				Logger.info("QuickGiftHelper", "SendedGift = " + gift);
				currentGift = gift;
				quickGiftNum = num;
			} catch (JSONException e) {
				// On malformed JSON the fields stay null and 0, but the listener below is still
				// notified.
				Logger.error(e);
			}
			if (updateListener != null) {
				updateListener.onUpdate();
			}
		}
	}

	public static void save(Context context, GiftInfo gift, int num) {
		currentGift = gift;
		quickGiftNum = num;

		if (gift != null) {
			JSONObject store = new JSONObject();
			try {
				store.put("base_id", gift.baseGoodsId);
				store.put("num", num);
				PrefsUtils.putString(context, "quick_gift", "-1", store.toString());

			} catch (JSONException e) {
				Logger.error(e);
			}
		} else {
			PrefsUtils.putString(context, "quick_gift", "-1", "");
		}

		if (updateListener != null) {
			updateListener.onUpdate();
		}
	}

	/**
	 * Only one listener is kept; setting a new one replaces the previous one.
	 */
	public static void setUpdateListener(OnUpdateListener listener) {
		updateListener = listener;
	}
}

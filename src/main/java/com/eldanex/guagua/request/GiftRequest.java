/*
 * Fetches the gift catalogue and the user's gift packages and turns each into an insertion-ordered
 * map from group or tab name to its gifts. A catalogue reply also saves the super-gift prefix and
 * suffix into the "guagua" preferences and returns a timestamp string next to the map. getGiftList
 * appends a non-empty timestamp to its URL. sendTaskGift uses code 412, which has no case in
 * parseContent, so its reply parses to null.
 */
package com.eldanex.guagua.request;

import android.text.TextUtils;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物功能有关的网络请求。
 * 
 * @ClassName: GiftRequest
 * 
 */
public final class GiftRequest extends BaseRequest {

	public GiftRequest(String flag) {
		super(flag);
	}

	@Override
	public final Object[] parseContent(Response response, JSONObject jsonObj)
			throws JSONException {
		Object[] objs = null;
		switch (response.request.successWhat) {
		case 380:
			Logger.debug("GiftRequest",
					"parseGiftListJson : " + response.responseData);
			// Stays "" unless the body has a "list"; it is then read from the reply with null as
			// the default.
			String timestamp = "";
			LinkedHashMap<String, List<GiftInfo>> map = new LinkedHashMap<String, List<GiftInfo>>();
			if (jsonObj != null) {
				if (jsonObj.has("list")) {
					JSONArray jsonList = jsonObj.getJSONArray("list");
					String super_gift_prefix = JsonUtil.getString(
							jsonObj, "super_gift_prefix", null);
					String super_gift_suffix = JsonUtil.getString(
							jsonObj, "super_gift_suffix", null);
					timestamp = JsonUtil.getString(jsonObj,
							"timestmap", null);
					// These preferences are overwritten on every catalogue reply that has a list.
					PrefsUtils.putString(GuaGuaApplication
							.getInstance2(), "guagua",
							"super_gift_prefix",
							super_gift_prefix);
					PrefsUtils.putString(GuaGuaApplication
							.getInstance2(), "guagua",
							"super_gift_suffix",
							super_gift_suffix);
					// Each group's own "list" is read with getJSONArray, so a group lacking it
					// throws JSONException out of parseContent.
					for (int i = 0; i < jsonList.length(); i++) {
						JSONObject giftGroup = jsonList
								.getJSONObject(i);
						String group = JsonUtil.getString(
								giftGroup, "name", null);
						List<GiftInfo> infos = new ArrayList<GiftInfo>();
						JSONArray giftJsons = giftGroup
								.getJSONArray("list");
						for (int j = 0; j < giftJsons.length(); j++) {
							JSONObject giftJson = giftJsons
									.getJSONObject(j);
							GiftInfo gift = new GiftInfo();
							gift.categoryId = JsonUtil.getInt(giftJson,
									"cid", -1);
							gift.groupName = group;
							gift.goodsId = JsonUtil
									.getString(giftJson,
											"good_id", null);
							gift.baseGoodsId = JsonUtil
									.getString(giftJson,
											"base_good_id",
											null);
							gift.giftName = JsonUtil.getString(
									giftJson, "name", null);
							gift.giftPrice = JsonUtil.getInt(giftJson,
									"price", -1);
							gift.giftDesc = JsonUtil.getString(
									giftJson, "desc", null);
							gift.giftDesc = JsonUtil.getString(
									giftJson, "desc", null);
							gift.imageUrl = JsonUtil.getString(
									giftJson, "url", null);
							gift.greateGiftAnimalEnable = JsonUtil.getInt(giftJson,
									"is_super", -1);
							gift.unit = JsonUtil.getString(
									giftJson, "unit", null);
							infos.add(gift);
						}
						// Empty groups are left out. Because the map is keyed by name, a repeated
						// group name replaces the earlier group's gifts while keeping its original
						// position.
						if (infos.size() > 0)
							map.put(group, infos);
					}
				}
			}
			objs = new Object[] { map, timestamp };
			break;
		case 382:
			objs = parseGiftPackageList(response, jsonObj);
			break;
		}

		return objs;
	}

	/**
	 * Puts every package entry into one list under the reply's tab_name. Each gift is marked
	 * packageFlag 1 and takes end_time as its description and goods_count as its count.
	 * showVideoArea is true only when isShowVideoArea equals 1. An empty "list" leaves the map
	 * empty.
	 */
	private static Object[] parseGiftPackageList(Response response,
			JSONObject jsonObj) throws JSONException {
		Logger.debug("GiftRequest", "parseGiftPackageListJson : "
				+ response.responseData);
		LinkedHashMap<String, List<GiftInfo>> map = new LinkedHashMap<String, List<GiftInfo>>();
		if (jsonObj != null) {
			if (jsonObj.has("list")) {
				JSONArray jsonList = jsonObj.getJSONArray("list");
				String tabName = JsonUtil.getString(jsonObj,
						"tab_name", null);
				List<GiftInfo> infos = new ArrayList<GiftInfo>();
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject object = jsonList.getJSONObject(i);
					GiftInfo gift = new GiftInfo();
					gift.categoryId = JsonUtil.getInt(object, "typeName",
							-1);
					gift.groupName = tabName;
					gift.goodsId = JsonUtil.getString(object,
							"m_i64ID", null);
					gift.baseGoodsId = JsonUtil.getString(object,
							"base_goods_id", null);
					gift.giftName = JsonUtil.getString(object, "name",
							null);
					gift.giftDesc = JsonUtil.getString(object,
							"end_time", null);
					gift.imageUrl = JsonUtil.getString(object, "url",
							null);
					gift.greateGiftAnimalEnable = JsonUtil.getInt(object, "is_super",
							-1);
					gift.unit = JsonUtil.getString(object, "unit",
							null);
					gift.packageCount = JsonUtil.getInt(object,
							"goods_count", -1);
					gift.successTips = JsonUtil.getString(object,
							"succ_tips", null);
					gift.packageFlag = 1;
					gift.showVideoArea = JsonUtil.getInt(object,
							"isShowVideoArea", -1) == 1;
					infos.add(gift);
				}
				if (infos.size() > 0) {
					map.put(tabName, infos);
				}
			}
		}

		return new Object[] { map };
	}

	/**
	 * 获取礼物列表
	 */
	public final void getGiftList(String timestamp) {
		String url = "http://hall.example/room/getgiftlist.do";
		// Example: timestamp "123" gives a URL ending in "?timestamp=123"; null or "" leaves the
		// URL without a query.
		if (!TextUtils.isEmpty(timestamp)) {
			url += "?timestamp=" + timestamp;
		}
		get(url, null, 380,
				381, true);
	}

	/**
	 * 获取礼包礼物信息
	 */
	public final void getStatusCode() {
		get("http://hall.example//user/getpackagegiftinfo.do", null,
				382,
				383, true);
	}

	/**
	 * 任务接口，获取礼品
	 */
	public final void sendTaskGift(String giftId, int roomId) {
		QueryParams p = new QueryParams();
		p.put("gift_id", giftId);
		// The roomId argument is sent under the name micnum.
		p.putInt("micnum", roomId);
		get("http://hall.example/activity/tasksendgift.do", p, 412,
				413, false);
	}

}

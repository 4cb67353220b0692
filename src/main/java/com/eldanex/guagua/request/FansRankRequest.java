/*
 * Requests an anchor's contribution ranking for the current day or the current week. Both replies
 * are parsed the same way into a one-element array holding a list of FansInfo. The day and week
 * requests use different codes, 450 and 455, and parseContent routes both to parseFansRankList.
 */
package com.eldanex.guagua.request;

import java.util.ArrayList;
import java.util.List;

import com.eldanex.guagua.model.FansInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贡献榜请求。
 * 
 * 
 */
public final class FansRankRequest extends BaseRequest {
	public FansRankRequest(String flag) {
		super(flag);
	}

	@Override
	public final Object[] parseContent(Response response, JSONObject jsonObj)
			throws JSONException {
		Object[] objs = null;
		switch (response.request.successWhat) {
		case 450:
			objs = parseFansRankList(response, jsonObj);
			break;
		case 455:
			objs = parseFansRankList(response, jsonObj);
			break;
		}
		return objs;

	}

	private static Object[] parseFansRankList(final Response response,
			JSONObject jsonObj) throws JSONException {
		Logger.info("FansranRequest", "FansranListJson : "
				+ response.responseData);
		List<FansInfo> list = new ArrayList<FansInfo>();
		// A null body or missing "list" returns an empty list inside the array.
		if (jsonObj != null) {
			if (jsonObj.has("list")) {
				JSONArray jsonList = jsonObj.getJSONArray("list");
				int length = jsonList.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = jsonList.getJSONObject(i);
					FansInfo fans = new FansInfo();
					// Each entry's guagua_id, coins and nickname go through the setters shown,
					// with coins widened to long and -1 or null given as defaults.
					fans.setFansRank(JsonUtil
							.getInt(object, "guagua_id", -1));
					fans.setFansTime((long) JsonUtil.getInt(object,
							"coins", -1));
					fans.setFans_name(JsonUtil.getString(object,
							"nickname", null));
					list.add(fans);
				}
			}
		}
		return new Object[] { list };
	}

	/**
	 * 请求房间贡献榜
	 * 
	 * 
	 */
	public final void getFansRank(long anchorId, String datetype) {
		QueryParams p = new QueryParams();
		p.put("anchorid", String.valueOf(anchorId));
		p.put("datetype", datetype);
		// A datetype other than "curr_week" or "curr_day" sends no request.
		if ("curr_week".equals(datetype))
			get("http://hall.example//room/getfansrank.do", p, 455,
					4556, true);
		else if ("curr_day".equals(datetype))
			get("http://hall.example//room/getfansrank.do", p, 450,
					451, true);
	}

}

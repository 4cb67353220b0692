/*
 * Requests a room's top paying fans and parses the reply into a single-element array holding a
 * list of FansInfo. Each FansInfo is built from an entry's guagua_id, coins and nickname.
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
public final class FansRequest extends BaseRequest {
	public FansRequest(String flag) {
		super(flag);
	}

	@Override
	public final Object[] parseContent(Response response, JSONObject jsonObj)
			throws JSONException {
		Object[] objs = null;
		switch (response.request.successWhat) {
		case 420:
			Logger.debug("FansRequest", "parseFansListJson : "
					+ response.responseData);
			List<FansInfo> list = new ArrayList<FansInfo>();
			// A null body or missing "list" gives an empty list rather than null.
			if (jsonObj != null) {
				if (jsonObj.has("list")) {
					JSONArray jsonList = jsonObj.getJSONArray("list");
					int length = jsonList.length();
					for (int i = 0; i < length; i++) {
						JSONObject object = jsonList.getJSONObject(i);
						FansInfo fans = new FansInfo();
						fans.setFansRank(JsonUtil.getInt(object,
								"guagua_id", -1));
						fans.setFansTime((long) JsonUtil.getInt(
								object, "coins", -1));
						fans.setFans_name(JsonUtil.getString(object,
								"nickname", null));
						list.add(fans);
					}
				}
			}

			objs = new Object[] { list };
			break;
		}
		return objs;

	}

	/**
	 * 请求房间贡献榜
	 * 
	 * 
	 */
	public final void getTopPayFans(int roomId) {
		QueryParams p = new QueryParams();
		// roomId is sent as its decimal string under room_id; 420 is the only code this class
		// parses.
		p.put("room_id", String.valueOf(roomId));
		get("http://hall.example/room/gettoppay.do", p, 420,
				421, true);
	}
}

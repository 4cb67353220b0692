/*
 * Wraps the room favourite requests: the paged favourite list, room state, add and cancel.
 * parseContent answers each by its successWhat code. The list becomes {rooms, totalpage,
 * response}, add and cancel return only the server message, and the state query returns the state
 * number.
 */
package com.eldanex.guagua.request;

import java.util.ArrayList;
import java.util.List;

import com.eldanex.guagua.model.RoomInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteRequest extends BaseRequest {

	public FavoriteRequest(String flag) {
		super(flag);
	}

	@Override
	public final Object[] parseContent(Response response, JSONObject jsonObj) {
		Object[] objs = null;
		switch (response.request.successWhat) {
		case 330:
			objs = parseRoomPage(jsonObj, response);
			break;
		case 340:
			Logger.debug("FavoriteRequest", "parseFavoriteJson : "
					+ response.responseData);
			objs = new Object[] { response.message };
			break;
		case 350:
			Logger.debug("FavoriteRequest",
					"parseCancleFavoriteJson : " + response.responseData);
			objs = new Object[] { response.message };
			break;
		case 342:
			// state stays 0 when the body is null or has no "state" key.
			int state = 0;
			if (jsonObj != null && jsonObj.has("state")) {
				state = JsonUtil.getInt(jsonObj, "state", -1);
				JsonUtil.getInt(jsonObj, "room_id", -1);
			}
			objs = new Object[] { state };

			break;
		}
		return objs;

	}

	/**
	 * 请求收藏列表
	 * 
	 * @param page
	 */
	public final void getRoomList(int page) {
		QueryParams p = new QueryParams();
		p.putInt("page", page);
		// Page size is fixed at 18, as for the follow list.
		p.putInt("size", 18);
		get("http://hall.example/room/getroomlist.do", p,
				330, 331,
				true);
	}

	/**
	 * 获取房间状态
	 * 
	 */
	public final void getRoomState(int roomId) {
		QueryParams p = new QueryParams();
		p.put("room_id", String.valueOf(roomId));
		get("http://hall.example/room/getroomstate.do", p, 342,
				343, false);
	}

	/**
	 * 增加收藏
	 * 
	 * @param guaId
	 */
	public final void addFavorite(int guaId) {
		QueryParams p = new QueryParams();
		p.put("room_id", String.valueOf(guaId));
		get("http://hall.example/room/addroom.do", p, 340,
				341, false);
	}

	/**
	 * 取消收藏
	 * 
	 * @param guaId
	 */
	public final void cancelFavorite(int guaId) {
		QueryParams p = new QueryParams();
		p.put("room_id", String.valueOf(guaId));
		get("http://hall.example/room/cancelroom.do", p,
				350,
				351, false);
	}

	/**
	 * Builds {rooms, totalpage, response}, creating a RoomInfo from each element of "list". A
	 * missing "page" means totalpage is looked up in an empty object with -1 as the default, and a
	 * missing "list" gives no rooms. Example: {"list":[r]} with no page gives {[room], -1-default
	 * lookup, response}. A JSONException returns the rooms read so far with -1.
	 */
	private static Object[] parseRoomPage(JSONObject json, Response response) {
		Object[] objs = null;
		List<RoomInfo> list = new ArrayList<RoomInfo>();
		JSONObject pageJson;
		JSONArray jsonArray;
		try {
			if (json.has("page")) {
				pageJson = json.getJSONObject("page");
			} else {
				pageJson = new JSONObject();
			}
			if (json.has("list")) {
				jsonArray = json.getJSONArray("list");
			} else {
				jsonArray = new JSONArray();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				RoomInfo user = new RoomInfo(jsonArray.getJSONObject(i));
				list.add(user);
			}
			objs = new Object[] { list,
					JsonUtil.getInt(pageJson, "totalpage", -1), response };
		} catch (JSONException e) {
			objs = new Object[] { list, -1, response };
		}
		return objs;
	}
}

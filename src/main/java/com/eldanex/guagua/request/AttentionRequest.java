/*
 * Issues follow-related requests and turns each reply into an Object[] chosen by the request's
 * successWhat code. These cover the paged follow list, follow, unfollow, and relation status for
 * several users. Follow and unfollow yield a RoomInfo whose status is 1 or 0 and whose roomId
 * carries the returned guagua_id. The status query yields a list of RoomInfo plus the server
 * message. The follow list yields users, total pages and the Response.
 */
package com.eldanex.guagua.request;

import java.util.ArrayList;
import java.util.List;

import com.eldanex.guagua.chat.model.RoomInfo;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttentionRequest extends BaseRequest {

	public AttentionRequest(String flag) {
		super(flag);
	}

	@Override
	public final Object[] parseContent(Response response, JSONObject jsonObj)
			throws JSONException {
		Object[] objs = null;
		// Any code not listed here leaves objs null.
		switch (response.request.successWhat) {
		case 300:
			objs = parsePagedList(jsonObj, response);
			break;
		case 310:
			Logger.debug("AttentionRequest", "parseAttentionJson : "
					+ response.responseData);
			RoomInfo attentionInfo = new RoomInfo();
			attentionInfo.status = 1;
			// Without guagua_id, roomId keeps whatever value the RoomInfo constructor gave it.
			if (jsonObj.has("guagua_id")) {
				attentionInfo.roomId = JsonUtil
						.getInt(jsonObj, "guagua_id", -1);
			}
			objs = new Object[] { attentionInfo };
			break;
		case 320:
			Logger.debug("AttentionRequest", "parseCancleAttentionJson : "
					+ response.responseData);
			RoomInfo attentionInfos = new RoomInfo();
			attentionInfos.status = 0;
			if (jsonObj.has("guagua_id")) {
				attentionInfos.roomId = JsonUtil.getInt(jsonObj, "guagua_id",
						-1);
			}
			objs = new Object[] { attentionInfos };
			break;
		case 322:

			Logger.debug("AttentionRequest", "parseAttentionStateJson : "
					+ response.responseData);
			List<RoomInfo> infos = new ArrayList<RoomInfo>();

			// A null body or one lacking "userinfo" yields an empty list, still returned alongside
			// the message.
			if (jsonObj != null) {
				if (jsonObj.has("userinfo")) {
					JSONArray mList = jsonObj.getJSONArray("userinfo");
					for (int i = 0; i < mList.length(); i++) {
						RoomInfo info = new RoomInfo();
						JSONObject json = mList.getJSONObject(i);
						int relation = JsonUtil.getInt(json, "relation", -1);
						long guaguaId = JsonUtil.getLong(json, "guagua_id");
						String face = JsonUtil.getString(json, "face", null);
						String name = JsonUtil.getString(json, "guagua_name", null);
						String city = JsonUtil.getString(json, "province", null);
						// RoomInfo fields are reused for user data: status takes relation and
						// roomId takes guagua_id. name, password and cover take face, guagua_name
						// and province, and type, notice and tags take the rank fields.
						info.status = relation;
						info.roomId = guaguaId;
						info.name = face;
						info.password = name;
						info.cover = city;
						info.type = JsonUtil.getInt(json, "ranktype", -1);
						info.notice = JsonUtil.getString(json, "rank", null);
						info.tags = JsonUtil.getJsonArray(json, "ranklist");
						infos.add(info);
					}

				}
			}

			objs = new Object[] { infos, response.message };

			break;
		}
		return objs;

	}

	/**
	 * 请取关注列表
	 * 
	 * @param page
	 */
	public final void getFollowList(int page) {
		// The page size is fixed at 18.
		QueryParams p = new QueryParams();
		p.putInt("page", page);
		p.putInt("size", 18);
		get("http://hall.example/my/getfollowlist.do", p,
				300, 301,
				true);
	}

	/**
	 * 增加关注
	 * 
	 * @param guaId
	 */
	public final int addFollow(long guaId, int chatUserType) {
		QueryParams p = new QueryParams();
		p.put("guagua_id", String.valueOf(guaId));
		p.putInt("micnum", chatUserType);
		// Unlike the other request methods here, this one returns get's result to the caller.
		return get("http://hall.example/my/addfollow.do", p, 310,
				311, false);
	}

	/**
	 * 取消关注
	 * 
	 * @param guaId
	 */
	public final void cancelFollow(long guaId) {
		QueryParams p = new QueryParams();
		p.put("guagua_id", String.valueOf(guaId));
		get("http://hall.example/my/cancelfollow.do", p,
				320,
				321, false);
	}

	/**
	 * 获取关注状态
	 * 
	 */
	public final void getAttentionState(String roomIds) {
		QueryParams p = new QueryParams();
		// The caller supplies the whole id list as a single string, sent unchanged.
		p.put("guagua_ids", roomIds);
		get("http://hall.example/user/getmultiuserinfowithrelation.do", p,
				322, 323, false);
	}

	/**
	 * Builds {users, totalpage, response} from a paged reply. If "page" is missing, totalpage is
	 * looked up in an empty object with -1 as the default. If "list" is missing, the user list is
	 * empty. Example: {"page":{"totalpage":5},"list":[a,b]} gives {[userA, userB], 5, response}. A
	 * JSONException partway returns the users parsed so far with -1 pages.
	 */
	private static Object[] parsePagedList(JSONObject json, Response response) {
		Object[] objs = null;
		List<GuaguaUser> list = new ArrayList<GuaguaUser>();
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
				GuaguaUser user = new GuaguaUser(
						jsonArray.getJSONObject(i));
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

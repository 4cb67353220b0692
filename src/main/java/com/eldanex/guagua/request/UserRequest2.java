/*
 * Sends user, task and lottery HTTP calls and turns their replies into Object arrays. Each send
 * method passes a success and a failure code to the inherited get or post, and parseContent
 * switches on that success code. Code 251 builds credential entries, 830 and 832 build profile
 * lists, and 834 and 836 each wrap a single model. Every other code returns the raw JSON text.
 * Only requestLotteryInit reads shared state, from AppState.
 */
package com.eldanex.guagua.request;

import com.eldanex.guagua.model.GuaguaAward;
import com.eldanex.guagua.model.GuaguaInfo;
import com.eldanex.guagua.model.GuaguaProfile;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.util.AppState;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 更多功能数据请求 */
public final class UserRequest2 extends BaseRequest {

	public UserRequest2(String uuid) {
		super(uuid);
	}

	/**
	 * @see BaseRequest#parseContent(Response, JSONObject)
	 */
	@Override
	public Object[] parseContent(Response response, JSONObject paramJSON) throws JSONException {
		Object[] values = null;
		
		switch (response.request.successWhat) {
		case 251:
			Logger.debug("UserRequest", "parseUserListJson : " + response.responseData);
			List<LoginCredentials> users = new ArrayList<LoginCredentials>();
			// A null body or a missing "list" still returns a one-element array holding an empty
			// list. Each entry keeps only guagua_id and portrait, and portrait is stored in the
			// email field.
			if (paramJSON != null && paramJSON.has("list")) {
				JSONArray usersArr = paramJSON.getJSONArray("list");
				final int size = usersArr.length();
				for (int x = 0; x < size; x++) {
					JSONObject userObj = usersArr.getJSONObject(x);
					LoginCredentials lc = new LoginCredentials();
					lc.guaguaId = JsonUtil.getString(userObj, "guagua_id", null);
					lc.email = JsonUtil.getString(userObj, "portrait", null);
					users.add(lc);
				}
			}
			values = new Object[1];
			values[0] = users;
			break;
		case 830:
		// Both codes share one parser, so their replies must have the same list-of-profiles shape.
		case 832:
			values = parseUserInfoList(paramJSON);
			break;
		case 834:
			GuaguaInfo userInfo = null;
			// A null body yields [null]; otherwise the model constructor reads the whole object.
			// The same holds for case 836 below.
			if (paramJSON != null) {
				userInfo = new GuaguaInfo(paramJSON);
			}
			values = new Object[] { userInfo };
			break;
		case 836:
			GuaguaAward lotteryInfo = null;
			if (paramJSON != null) {
				lotteryInfo = new GuaguaAward(paramJSON);
			}
			values = new Object[] { lotteryInfo };
			break;
		default:
			// This covers every code without a case, including 360, 362, 372, 374, 244 and 838,
			// and returns the body's JSON text.
			values = new Object[] { paramJSON.toString() };
			break;
		}

		return values;
	}

	/**
	 * Returns a one-element array whose list is empty when the body or its "list" is absent. Each
	 * entry is built by GuaguaProfile from its JSON object.
	 */
	private static Object[] parseUserInfoList(JSONObject paramJSON) throws JSONException {
		List<GuaguaProfile> users = new ArrayList<GuaguaProfile>();
		if (paramJSON != null && paramJSON.has("list")) {
			JSONArray usersArr = paramJSON.getJSONArray("list");
			final int size = usersArr.length();
			for (int x = 0; x < size; x++) {
				JSONObject userObj = usersArr.getJSONObject(x);
				users.add(new GuaguaProfile(userObj));
			}
		}
		return new Object[] { users };
	}

	/**
	 * 请求用户信息
	 */
	public void getStatusCode() {
		final String url = "http://api.example/user/getuserinfo.do";
		get(url, null, 360, 361, false);
	}

	/**
	 * 修改用户名
	 * 
	 * @param guaguaName
	 */
	public void modifyUserName(String guaguaName) {
		final String url = "http://api.example/user/modifyuserinfo.do";
		QueryParams params = new QueryParams();

		// Only the new name is sent. The reply falls to the default case and comes back as raw
		// JSON text.
		params.put("guagua_name_new", guaguaName);
		post(url, params, 362, 363);
	}

	public void requestRewards(String paramId2, String type) {
		final String url = "http://api.example/activity/getrewards.do";
		QueryParams params = new QueryParams();
		// paramId2 is sent as act_id and type as task_id.
		params.put("act_id", paramId2);
		params.put("task_id", type);
		get(url, params, 374, 375, false);
	}

	public void requestTaskList() {
		final String url = "http://api.example/activity/gettasklist.do";
		get(url, null, 372, 373, false);
	}

	/** 获取用户平台相关信息 */
	public void requestRedVipInfo(String guaguaId) {
		final String url = "http://api.example//user/getredvipinfo.do";
		QueryParams params = new QueryParams();
		params.put("guagua_id", guaguaId);
		// oemid is fixed at "15" for every call.
		params.put("oemid", "15");
		get(url, params, 244, 245, false);
	}

	/** 获取所有用户基本（常用）信息 */
	public void requestUserCommonInfo(String uids) {
		Logger.debug("UserRequest", "sendUserList ids:" + uids);
		final String url = "http://api.example//user/getusercommoninfo.do";
		QueryParams params = new QueryParams();
		// uids is sent as a single string, and the reply is parsed by case 251 into credential
		// entries.
		params.put("uids", uids);
		get(url, params, 251, 252, false);
	}

	/** 获取抽奖列表 */
	public void requestLotteryList() {
		// Only the first page is ever requested, because the page number is fixed in the url.
		final String url = "http://api.example/lottery/getlotterylist.do?page=1";
		get(url, null, 830, 831, false);
	}

	/** 获取幸运明细 */
	public void requestLotteryLuck() {
		final String url = "http://api.example/lottery/getlotteryluck.do";
		get(url, null, 832, 833, false);
	}

	/** 请求抽奖初始化信息 */
	public void requestLotteryInit() {
		final String url = "http://api.example/lottery/lotteryinit.do";
		QueryParams params = null;
		Logger.warn("UserRequest", "--isNeedSaveType----------------->>" + AppState.getInstance().enabled);
		// type is sent only when AppState is enabled and has a non-null type; otherwise the
		// request goes out with no parameters. getType is called anew for each use.
		if (AppState.getInstance().enabled) {
			if (AppState.getInstance().getType() != null) {
				params = new QueryParams();
				Logger.warn("UserRequest", "-------抽奖初始化 传type------------>>" + AppState.getInstance().getType());
				params.put("type", AppState.getInstance().getType());
			}
		}
		get(url, params, 834, 835, false);
	}

	/** 获取中奖信息 */
	public void requestLotteryHit() {
		final String url = "http://api.example/lottery/getlotteryhit.do";
		get(url, null, 836, 837, false);
	}

	/** 转盘抽奖赠送免费抽奖次数 */
	public void requestTaskFreeLottery() {
		// Code 838 has no case, so the reply is returned as raw JSON text.
		final String url = "http://api.example/activity/taskfreelottery.do";
		get(url, null, 838, 839, false);
	}
}

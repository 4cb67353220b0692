/*
 * Sends the app's system-level HTTP calls (startup init, device token and push reports, push
 * rules, the server list and a room jump) and parses their replies. Each send method passes a
 * success and a failure code to the inherited get or post, and parseContent later switches on the
 * request's success code to pick a parser. Besides returning an Object array to the caller, the
 * parsers write shared state: GlobalConfig fields, RoomManager's room list and next sequence,
 * CqsCmdHandler's counter, and preference values. Codes without a parser, and the control-info
 * code, yield null.
 */
package com.eldanex.guagua.request;

import android.text.TextUtils;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.LoginPlatform;
import com.eldanex.guagua.model.LoginPlatformConfig;
import com.eldanex.guagua.room.CqsCmdHandler;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.util.WebPackManager;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏自身功能相关请求，如：初始化请求
 */
public final class SystemRequest extends BaseRequest {

	public SystemRequest(String tag) {
		super(tag);
	}

	/**
	 * @see BaseRequest#parseContent(Response, JSONObject)
	 */
	@Override
	public Object[] parseContent(Response response, JSONObject paramJSON) throws JSONException {
		Object[] values = null;
		// Dispatch uses the success code given when the request was sent, so each send method's
		// first code must match a case here; e.g. getStatusCode sends 601, and its reply goes to
		// parseInitializeJson.
		switch (response.request.successWhat) {
		case 601:
			values = parseInitializeJson(response, paramJSON);
			break;
		case 603:
			// The control-info parser's return value is not kept, so this case always hands null
			// to the caller.
			parseControlInfoJson(response, paramJSON);
			break;
		case 605:
			values = parseReportDeviceToken(paramJSON);
			break;
		case 607:
			values = parseServerList(paramJSON);
			break;
		case 623:
			values = parseJsonWithResponse(paramJSON, response);
			break;
		case 629:
			// Only stores the two flags globally and returns null. A missing key stores -1, and a
			// null body leaves both fields unchanged.
			if (paramJSON != null) {
				GlobalConfig.reg = JsonUtil.getInt(paramJSON, "reg", -1);
				GlobalConfig.init = JsonUtil.getInt(paramJSON, "init", -1);
			}
			break;
		default:
			break;
		}
		return values;
	}

	/**
	 * Builds the server list from the "cqs" array, shuffles it, and publishes it to RoomManager
	 * together with the byte taken from "isp_type". On success it returns [shuffled list,
	 * serverId]. Any exception, such as a null body or a missing "cqs" or "isp_type", is logged
	 * and yields null, and RoomManager and CqsCmdHandler are left untouched.
	 */
	@SuppressWarnings("unchecked")
	private static Object[] parseServerList(JSONObject paramJSON) {
		Object[] values = null;
		try {
			ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
			ArrayList<ChannelInfo> allList = new ArrayList<ChannelInfo>();
			
			JSONArray datas = paramJSON.getJSONArray("cqs");
				for (int i = 0; i < datas.length(); i++) {

					ChannelInfo data = new ChannelInfo();
					JSONObject jsonObj = datas.getJSONObject(i);
					// The fields map like this: "port" goes to name, "address" to url, "serverId"
					// to kind and "ispType" to priority. Absent keys give null or -1.
					data.name = JsonUtil.getString(jsonObj, "port", null);
					data.url = JsonUtil.getString(jsonObj, "address", null);
					data.kind = JsonUtil.getInt(jsonObj, "serverId", -1);
					data.priority = JsonUtil.getInt(jsonObj, "ispType", -1);

					allList.add(data);
				}
				/** 线路随机 */
				int count = allList.size();
				// Each pass moves one random entry from allList into result, so result ends as a
				// random ordering of every entry. The index is the scaled random value modulo the
				// current size, which is always in [0, size). For example, with count 3, random
				// 0.5 and size 3 the index is 150 % 3 = 0; next, with size 2 and random 0.2, it is
				// 60 % 2 = 0.
				while (allList.size() > 0) {
					int i = (int) ((Math.random() * count * 100) % allList.size());
					/** 随机逻辑 */
					result.add(allList.remove(i));
				}
				
				// getInt throws when the key is absent or not numeric. That sends control to the
				// catch before any shared state is changed.
				int defaultAudioCqsId = paramJSON.getInt("isp_type");
				// byteValue keeps only the low 8 bits, so values above 127 wrap; e.g. 300 becomes
				// 44.
				Byte serverId =  Integer.valueOf(defaultAudioCqsId).byteValue();
				int usedata = JsonUtil.getInt(paramJSON, "usedata", -1);
				String audio_data = JsonUtil.getString(paramJSON, "audio_data", null); 
				String video_data = JsonUtil.getString(paramJSON, "video_data", null); 
				
				// The list, the sequence byte and the zeroed counter are written together, and
				// only after every read above has succeeded. This parse therefore never leaves
				// RoomManager with a partial list.
				RoomManager.getInstance().roomList = result;
				RoomManager.getInstance().nextSeq = serverId;
				CqsCmdHandler.totalSent = 0; 
				
				values = new Object[]{result, serverId};
		} catch (Exception e) {
			Logger.error(e);
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	private static Object[] parseControlInfoJson(Response response, JSONObject paramJSON) throws JSONException {
		Logger.debug("SystemRequest", "parseControlInfoJson : " + response.responseData);
		Object[] values = null;

		return values;
	}

	@SuppressWarnings("unchecked")
	private static Object[] parseJsonWithResponse(JSONObject paramJSON, Response response) {
		Object[] values = new Object[2];
		values[0] = paramJSON.toString();
		values[1] = response;
		return values;
	}

	@SuppressWarnings("unchecked")
	private static Object[] parseReportDeviceToken(JSONObject paramJSON) {
		Object[] values = new Object[1];
		values[0] = paramJSON.toString();
		return values;
	}

	/**
	 * Parses the startup init reply and stores most of its fields in GlobalConfig, preferences and
	 * WebPackManager. It returns [guaguaId, whether is_login equals 1, reg_mobile,
	 * response.fromCache]. When a present key has the wrong type, getJSONObject and getInt throw
	 * JSONException out of this method.
	 */
	@SuppressWarnings("unchecked")
	private static Object[] parseInitializeJson(Response response, JSONObject paramJSON) throws JSONException {
		Logger.debug("SystemRequest", "parseInitializeJson : " + response.responseData);
		Logger.debug("SystemRequest", "parseInitializeJson : " + paramJSON);
		// 第三方登录平台判断
		if (paramJSON.has("open_platform")) {
			JSONObject defOb = paramJSON.getJSONObject("open_platform");
			if (defOb != null) {
				// Login platforms are replaced only when "list" is present; otherwise
				// GlobalConfig.authFrame keeps its earlier value. Each list entry is handed whole
				// to the LoginPlatform constructor.
				if (defOb.has("list")) {
					String successUrl = JsonUtil.getString(defOb, "success_url", null); // 成功跳转url
					String failUrl = JsonUtil.getString(defOb, "fail_url", null); // 错误跳转url
					String preUrl = JsonUtil.getString(defOb, "pre_url", null); // 前缀（合起来即为完整url）

					ArrayList<LoginPlatform> platformList = new ArrayList<LoginPlatform>(); // 平台列表
					JSONArray listArr = defOb.getJSONArray("list");
					for (int i = 0; i < listArr.length(); i++) {
						JSONObject defOb2 = listArr.getJSONObject(i);
						LoginPlatform item = new LoginPlatform(defOb2);
						platformList.add(item);
					}

					LoginPlatformConfig platformCfg = new LoginPlatformConfig();
					platformCfg.setSuccessUrl(successUrl);
					platformCfg.setErrorUrl(failUrl);
					platformCfg.setPreUrl(preUrl);
					platformCfg.setPlatforms(platformList);
					GlobalConfig.authFrame = platformCfg;
				}
			}
		}
		// 瓜瓜ID
		String guaguaId = JsonUtil.getString(paramJSON, "guagua_id", null);
		// 默认游客guestId
		String guestId = JsonUtil.getString(paramJSON, "guest_id", null);
		// 默认游客guestName
		String guestName = JsonUtil.getString(paramJSON, "guest_name", null);
		// 是否必须登录
		int isLogin = JsonUtil.getInt(paramJSON, "is_login", 1);
		// 强制room包涵
		String forceRooms = JsonUtil.getString(paramJSON, "force_room", null);
		// An absent or empty force_room leaves the previous forceRooms in place. Otherwise the
		// value is split on commas; e.g. "12,34" gives ["12", "34"].
		if (forceRooms != null && !"".equals(forceRooms)) {
			GlobalConfig.forceRooms = forceRooms.split(",");
		}
		// 域名base_url
		String baseUrl = JsonUtil.getString(paramJSON, "base_url", null);
		// 支付域名
		String payUrl = JsonUtil.getString(paramJSON, "android_pay_url", null);
		// 域名条件标识
		String regCode = JsonUtil.getString(paramJSON, "reg_code", null);
		// 手机注册是否开启
		int regMobile = JsonUtil.getInt(paramJSON, "reg_mobile", 0);
		// WEBPACK版本
		int webVer = JsonUtil.getInt(paramJSON, "web_ver", 1);
		// WEBPACK下载URL
		String webDown = JsonUtil.getString(paramJSON, "web_down_url", null);
		// WEBPACK Params
		String webParams = JsonUtil.getString(paramJSON, "web_params", null);

		// 以下为赠送用户点歌
		// 从service拿全靠gift_id
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		try {
			// Integer.parseInt throws NumberFormatException for a null or non-numeric value. A
			// missing songgift therefore skips the store, and any id saved earlier stays in
			// effect.
			final int serviceGiftId = Integer.parseInt((JsonUtil.getString(paramJSON, "songgift", null)));
			Logger.debug("RequestSongDialog", "GIFT_BASE_GOOD_ID from service: " + serviceGiftId);

			PrefsUtils.putInt(app, "song_dialog", "songBaseGoodId", serviceGiftId);
		} catch (NumberFormatException e) {
			Logger.debug("RequestSongDialog", "songgift from service is missing or not numeric");
		}

		// The default 6542 applies only when no id has ever been stored.
		final int defaultServiceGiftId = PrefsUtils.getInt(app, "song_dialog", "songBaseGoodId", 6542);

		RoomManager roomManager = RoomManager.getInstance();
		// When findGift returns null, songGoodId and songPrice keep whatever values were stored
		// earlier.
		GiftInfo gift = roomManager.findGift(String.valueOf(defaultServiceGiftId));
		if (gift != null) {
			// 2877 is stored when goodsId cannot be parsed as an int; the catch swallows any
			// exception from the parse.
			int id = 2877;
			try {
				id = Integer.parseInt(gift.goodsId);
			} catch (Exception e) {
			}
			PrefsUtils.putInt(app, "song_dialog", "songGoodId", id);

			PrefsUtils.putInt(app, "song_dialog", "songPrice", gift.giftPrice);
			Logger.debug("RequestSongDialog", "GIFT_PRICE from service : "
					+ PrefsUtils.getInt(app, "song_dialog", "songPrice", 7500));
		} else {
			Logger.debug("RequestSongDialog", "can not get gift form service_gift_id");
		}
		// 以上为赠送用户点歌

		// 保存游客ID_NAME
		final long ll = DisplayUtil.parseLong(guestId);
		Logger.debug("guest", "parseInitializeJson, guestId = " + guestId + ", guestName = " + guestName);
		// The server's guest is used only when the id exceeds 10000000000 (eleven or more digits)
		// and a name is given. For example, 12345678901 with name "g" is accepted, while 123 falls
		// back to genGuest.
		if (ll > 10000000000L && !TextUtils.isEmpty(guestName)) {
			GlobalConfig.setGuest(ll, guestName);
		} else {
			// 如果不符合要求，就采用以前的方式
			GlobalConfig.genGuest();
		}

		// The pay path is appended to baseUrl, so a pay path sent without base_url is ignored;
		// e.g. base "B" with pay "/p" gives "B/p".
		if (null != baseUrl) {
			GlobalConfig.baseUrl = baseUrl;
			if (null != payUrl) {
				GlobalConfig.payUrl = baseUrl + payUrl;
			}
		}
		if (null != regCode) {
			GlobalConfig.regCode = regCode;
		}
		// The web pack version, url and params are saved first, so the update check that follows
		// runs after this reply's values are stored. The check runs on every init reply.
		WebPackManager.saveWebVersion(webVer, webDown, webParams);
		WebPackManager.checkWebUpdate();

		Object[] values = new Object[4];
		values[0] = guaguaId;
		// is_login defaults to 1, so a missing key reports true.
		values[1] = Boolean.valueOf(isLogin == 1);
		values[2] = regMobile;
		values[3] = response.fromCache;

		// 灰度测试
		int rayscaleTest = -1;
		// The gs value is written to preferences on every reply, so when gs is absent, -1
		// overwrites any earlier value. A gs that is not an integer throws JSONException out of
		// this method.
		if (paramJSON.has("gs")) {
			rayscaleTest = paramJSON.getInt("gs");
		}

		PrefsUtils.putInt(GuaGuaApplication.getInstance2(), "guagua", "key_rayscaletest", rayscaleTest);

		/** 关于 添加email, website, qq, business, weibo */
		try {
			// getString throws on the first missing key. The catch then leaves the earlier about
			// fields updated and the later ones, including the service room, unchanged; e.g. a
			// reply without "qq" sets only email and website.
			if (paramJSON.has("about")) {
				JSONObject defObj = paramJSON.getJSONObject("about");
				GlobalConfig.emailNum = defObj.getString("email");
				GlobalConfig.addressNum = defObj.getString("website");
				GlobalConfig.qqNum = defObj.getString("qq");
				GlobalConfig.businessNum = defObj.getString("business");
				GlobalConfig.weiboNum = defObj.getString("weibo");
				GlobalConfig.contactUs = defObj.getString("tel");
				GlobalConfig.serviceRoomId = JsonUtil.getInt(defObj, "kf_room_id", -1);
				GlobalConfig.serviceRoomName = JsonUtil.getString(defObj, "kf_room_name", null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Each of these flags is true only when its value equals 1.
		GlobalConfig.pcSwitch = optInt(paramJSON, "pc_switch");
		GlobalConfig.appRecommendEnabled = (optInt(paramJSON, "recommend_app") == 1);
		GlobalConfig.sweepStakeEnabled = (optInt(paramJSON, "lottery_room_open") == 1);
		GlobalConfig.sweepstakeEnabled = (optInt(paramJSON, "lottery_me_open") == 1);

		// The partner-app fields change only when cooperate_app is present. If it is not an
		// object, getJSONObject throws out of this method.
		if (paramJSON.has("cooperate_app")) {
			JSONObject defOb = paramJSON.getJSONObject("cooperate_app");
			GlobalConfig.recommendEnabled = (optInt(defOb, "is_on") == 1);
			GlobalConfig.recommendPackage = optString(defOb, "package_name");
			GlobalConfig.recommendUrl = optString(defOb, "app_url");
		}
		return values;
	}

	/**
	 * 请求初始化信息
	 */
	public void getStatusCode() {
		// The reply is parsed by case 601; 602 is the failure code.
		final String url = "http://api.example/system/init.do";
		get(url, null, 601, 602, true);
	}

	/**
	 * 注册消息通知
	 * 
	 * @param token
	 *            设备标识
	 * @param loginType
	 *            登录类型
	 */
	public void reportDeviceToken(String token, int loginType) {
		Logger.debug("SystemRequest", "reportDeviceToken token = " + token);
		final String url = "http://api.example/system/reporttoken.do";
		QueryParams params = new QueryParams();
		params.put("token", token);
		// vertype is always 2, and logintype is passed through from the caller. Case 605 returns
		// the raw JSON text.
		params.putInt("vertype", 2);
		params.putInt("logintype", loginType);
		post(url, params, 605, 606);
	}

	/**
	 * 消息到达
	 */
	public void reportArrivedPush(String msgId, String action, String toId, String guaguaId, String click_filter) {
		final String url = "http://api.example/system/arrivedpush.do";
		QueryParams params = new QueryParams();
		// toId is sent under the "params" key and click_filter under "act_id". Code 625 has no
		// case in parseContent, so the parsed result is null.
		params.put("params", toId);
		params.put("push_id", msgId);
		params.put("action_id", action);
		params.put("guagua_id", guaguaId);
		params.put("act_id", click_filter);
		post(url, params, 625, 626);
	}

	/**
	 * 消息被访问
	 */
	public void reportVisitedPush(String msgId, String action, String toId, String guaguaId, String click_filter) {
		final String url = "http://api.example/system/visitedpush.do";
		QueryParams params = new QueryParams();
		// Sends the same fields as reportArrivedPush but uses get. Its code 627 also has no parser
		// case.
		params.put("params", toId);
		params.put("push_id", msgId);
		params.put("action_id", action);
		params.put("guagua_id", guaguaId);
		params.put("act_id", click_filter);
		get(url, params, 627, 628, false);
	}

	public void updatePushRule(String is_open, String shake, String ring, String mdr, String mdr_start, String mdr_end) {
		final String url = "http://api.example//user/pushrule.do";
		QueryParams params = new QueryParams();
		// All six rule values are sent exactly as given. Code 621 has no case, so the parse yields
		// null.
		params.put("is_open", is_open);
		params.put("shake", shake);
		params.put("ring", ring);
		params.put("mdr", mdr);
		params.put("mdr_start", mdr_start);
		params.put("mdr_end", mdr_end);
		post(url, params, 621, 622);
	}

	/**
	 * 请求服务器列表
	 */
	public void requestServerList() {
		// The server type is fixed in the query string, and the reply goes to parseServerList
		// through 607.
		final String url = "http://api.example/system/getserver.do?type=cqs";
		post(url, null, 607, 608);
	}

	/**
	 * 跳转到直播间
	 */
	public void requestJumpRoom() {
		// The reply is handled by case 629, which only updates GlobalConfig.reg and init.
		final String url = "http://api.example/system/jumproom.do";
		get(url, null, 629, 630, false);
	}
}

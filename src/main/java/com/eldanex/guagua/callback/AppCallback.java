/*
 * Declares the success and failure callbacks for the app's account, payment, social, gift and
 * scratch-card requests. Each request has a pair of methods tagged through @Subscribe with
 * consecutive numbers, such as 832 and 833, and no number repeats in this interface. A success
 * method carries the parsed result, a raw JSON string or nothing at all. Every failure method
 * takes an int status code followed by a message string. The interface extends IInterface, so an
 * implementation such as a Binder subclass can hand itself over through asBinder and be registered
 * with ListenerRegistry.
 */
package com.eldanex.guagua.callback;

import android.os.IInterface;

import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.model.GuaguaAward;
import com.eldanex.guagua.model.GuaguaProfile;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.model.RoomInfo;
import com.eldanex.modules.event.Subscribe;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <pre>
 * 跨进程 回调结果;
 * </pre>
 */
public interface AppCallback extends IInterface {

	/*
	 * 查询幸运星表单
	 */
	@Subscribe(what = 832)
	void onGetLuckyStartListFinish(List<GuaguaProfile> guaguaProfileList);

	/*
	 * 查询幸运星表单失败
	 */
	@Subscribe(what = 833)
	void onGetLuckyStartListFail(int statusCode, final String errorMsg);
	/*
	 * 查询刮中大奖的用户表单
	 */
	@Subscribe(what = 830)
	void onGetWinnerBroadCastListFinish(List<GuaguaProfile> guaguaProfileList);

	/*
	 * 查询刮中大奖的用户表单失败
	 */
	@Subscribe(what = 831)
	void onGetWinnerBroadCastListFail(int statusCode, final String errorMsg);

	/**
	 * 刮刮乐任务
	 *
	 */
	@Subscribe(what = 838)
	void onSweepStakeTaskFinish();

	/**
	 * 刮刮乐任务
	 *
	 */
	@Subscribe(what = 839)
	void onSweepStakeTaskFail(int statusCode, String errorMessage);


	/**
	 * 刮刮乐请求结果
	 *
	 */
	@Subscribe(what = 836)
	void onSweepStakeResultFinish(GuaguaAward guaguaAward);

	/**
	 * 刮刮乐请求结果
	 *
	 */
	@Subscribe(what = 837)
	void onSweepStakeResultFail(int statusCode, String errorMessage);


	/**
	 * Phone card recharge result under tag 811; the success side hands over the unparsed JSON
	 * string, so each listener parses it itself.
	 */
	@Subscribe(what = 811)
	void onPhoneCardRechargeSuccess(String jsonStr);

	@Subscribe(what = 812)
	void onPhoneCardRechargeFail(int statusCode, String errorMessage);

	/**
	 * This success carries no payload, so a listener learns only that tag 821 arrived, not the
	 * list contents.
	 */
	@Subscribe(what = 821)
	void onGetPhoneCardPayGradsListSuccess();

	/**
	 * The parameters are named errno and errmsg, but the order matches every other failure method:
	 * status code first, then message.
	 */
	@Subscribe(what = 822)
	void onGetPhoneCardPayGradsListFail(int errno, String errmsg);
	/**
	 * 获取用户列表
	 *
	 */
	@Subscribe(what = 251)
	void onGetUserListSuccess(ArrayList<LoginCredentials> credentials);

	@Subscribe(what = 252)
	void onGetUserListFail(int statusCode, String errorMessage);

	/**
	 * red vip imformation
	 *
	 */
	@Subscribe(what = 244)
	void onRedVipInfoFinish(String jsonStr);

	@Subscribe(what = 245)
	void onRedVipInfoFail(int statusCode, String errorMessage);

	/**
	 * 返回支付宝订单信息
	 *
	 */
	@Subscribe(what = 144)
	void onAliPayOrderRequestFinish(String jsonStr);

	@Subscribe(what = 145)
	void onAliPayOrderRequestFail(int statusCode, String errorMessage);

	/**
	 * 返回银联订单信息
	 *
	 */
	@Subscribe(what = 146)
	void onUpPayOrderRequestFinish(String jsonStr);

	@Subscribe(what = 147)
	void onUpPayOrderRequestFail(int statusCode, String errorMessage);

	/**
	 * 返回微信订单信息
	 *
	 */
	@Subscribe(what = 152)
	void onWXPayOrderRequestFinish(String jsonStr);

	@Subscribe(what = 153)
	void onWXPayOrderRequestFail(int statusCode, String errorMessage);

	/**
	 * Tags 150 and 151 sit between the nobility pair (148/149) and the WeChat pair (152/153), and
	 * the success side carries no data.
	 */
	@Subscribe(what = 150)
	void onChackAgentID();

	@Subscribe(what = 151)
	void onChackAgentIDFail(int statusCode, String errorMessage);

	/***
	 * 获取贵族信息 nobility_info
	 *
	 */
	@Subscribe(what = 148)
	void onNobilityinfoSuccess(String nobilityinfo);

	@Subscribe(what = 149)
	void onNobilityinfoFail(int statusCode, String errorMessage);

	/**
	 * 第三方登录
	 *
	 */
	@Subscribe(what = 701)
	void onThirdLoginFinish(LoginCredentials credentials);

	@Subscribe(what = 702)
	void onThirdLoginFail(int statusCode, String errorMessage);

	/**
	 * 获取关注主播
	 *
	 */
	@Subscribe(what = 300)
	void onAttentionListFinish(List<GuaguaUser> guaguaUserList, int attentionNumber, Response response);

	/**
	 * Only the success side of tags 300/301 carries a Response, along with the user list and an
	 * attention count.
	 */
	@Subscribe(what = 301)
	void onAttentionListFail(int statusCode, final String errorMessage);

	/**
	 * 添加关注
	 *
	 */
	@Subscribe(what = 310)
	void onAttentionFinish(com.eldanex.guagua.chat.model.RoomInfo roomInfo);

	/**
	 * The add, cancel and state attention callbacks use the fully qualified chat.model.RoomInfo,
	 * which differs from the imported model.RoomInfo used by the favorites list at tag 330, so the
	 * two types must not be swapped.
	 */
	@Subscribe(what = 311)
	void onAttentionFail(int statusCode, final String errorMessage);

	/**
	 * 取消关注
	 *
	 */
	@Subscribe(what = 320)
	void onCancleAttentionFinish(com.eldanex.guagua.chat.model.RoomInfo roomInfo);

	@Subscribe(what = 321)
	void onCancleAttentionFail(int statusCode, final String errorMessage);


	/**
	 * 关注状态
	 *
	 */
	@Subscribe(what = 322)
	void onAttentionStateFinish(ArrayList<com.eldanex.guagua.chat.model.RoomInfo> roomInfoList, String roomAttention);

	@Subscribe(what = 323)
	void onAttentionStateFail(int statusCode, String errorMessage);

	/**
	 * 房间收藏列表
	 *
	 */
	@Subscribe(what = 330)
	void onFavoriteListFinish(List<RoomInfo> list, int page, Response response);

	@Subscribe(what = 331)
	void onFavoriteListFail(int statusCode, final String errorMessage);

	/**
	 * 房间收藏
	 *
	 */
	@Subscribe(what = 340)
	void onFavoriteFinish(String roomInfo);

	/**
	 * Adding and cancelling a favorite report the room as a String, unlike the favorites list,
	 * which delivers RoomInfo objects.
	 */
	@Subscribe(what = 341)
	void onFavoriteFail(int statusCode, final String errorMessage);

	/**
	 * 取消收藏
	 *
	 */
	@Subscribe(what = 350)
	void onCancleFavoriteFinish(String roomInfo);

	@Subscribe(what = 351)
	void onCancleFavoriteFail(int statusCode, final String errorMessage);

	/**
	 * Favorite state (342/343) sits between the add pair 340/341 and the cancel pair 350/351 in
	 * the numbering and reports a bare int type.
	 */
	@Subscribe(what = 342)
	void onFavoriteStateFinish(int type);

	@Subscribe(what = 343)
	void onFavoriteStateFail(int statusCode, String errorMessage);

	/**
	 * 获取我的余额
	 *
	 */
	@Subscribe(what = 364)
	void onMyMoneyFinish(String jsonStr);

	@Subscribe(what = 365)
	void onMyMoneyFail(int statusCode, String errorMessage);

	/**
	 * 获取用户信息
	 *
	 */
	@Subscribe(what = 360)
	void onUserInfoFinish(String jsonStr);

	@Subscribe(what = 361)
	void onUserInfoFail(int statusCode, String errorMessage);

	/**
	 * 修改用户信息
	 *
	 */
	@Subscribe(what = 362)
	void onUserInfoEditFinish(String jsonStr);

	@Subscribe(what = 363)
	void onUserInfoEditFail(int statusCode, String errorMessage);

	/**
	 * 兑换金币
	 *
	 */
	@Subscribe(what = 366)
	void onExchangeGoldFinish(String jsonStr);

	@Subscribe(what = 367)
	void onExchangeGoldFail(int statusCode, String errorMessage);

	@Subscribe(what = 372)
	void onNew_messionFinish(String jsonStr);

	@Subscribe(what = 373)
	void onNew_messionFail(int statusCode, String errorMessage);

	/**
	 * 领取奖励
	 *
	 */
	@Subscribe(what = 374)
	void onGetrewardFinish(String jsonStr);

	@Subscribe(what = 375)
	void onGetrewardFail(int statusCode, String errorMessage);

	/**
	 * login
	 */
	@Subscribe(what = 370)
	void onLoginFinish(LoginCredentials credentials);

	/**
	 * Login success delivers LoginCredentials, the same type as third-party login (701) and, in
	 * list form, the user list (251).
	 */
	@Subscribe(what = 371)
	void onLoginFail(int statusCode, String errorMessage);

	/**
	 * 领取苹果礼物
	 *
	 */
	@Subscribe(what = 412)
	void onGaveAppleGiftFinish();

	@Subscribe(what = 413)
	void onGaveAppleGiftFail(int statusCode, String errorMessage);

	/**
	 * face_list
	 *
	 */
	@Subscribe(what = 390)
	void onFaceListFinish();

	@Subscribe(what = 391)
	void onFaceListFail(int statusCode, String errorMessage);

	/**
	 * 注册
	 *
	 */
	@Subscribe(what = 392)
	void onRegistFinish(String jsonStr);

	@Subscribe(what = 393)
	void onRegistFail(int statusCode, String errorMessage);

	/**
	 * login period statistics
	 *
	 */
	@Subscribe(what = 398)
	void onLoginPeriodFinish(boolean success);

	/**
	 * A success callback that still carries a boolean, so a false result arrives through tag 398
	 * and never reaches this failure method.
	 */
	@Subscribe(what = 399)
	void onLoginPeriodFail(int statusCode, String errorMessage);

	/**
	 * 礼物列表
	 */
	@Subscribe(what = 380)
	void onGiftListFinish(LinkedHashMap<String, ArrayList<GiftInfo>> hashMap, String package_gift_id);

	/**
	 * The gift map is a LinkedHashMap, so its String keys keep the order in which they were
	 * inserted; the success side also passes package_gift_id.
	 */
	@Subscribe(what = 381)
	void onGiftListFail(int statusCode, String errorMessage);

	/***
	 * 我的礼物包
	 */
	@Subscribe(what = 382)
	void onPackageGiftListFinish(LinkedHashMap<String, ArrayList<GiftInfo>> packageList);

	/**
	 * The package gift success (382) delivers the same map shape as the gift list but without the
	 * package id.
	 */
	@Subscribe(what = 383)
	void onPackageGiftListFail(int statusCode, String errorMessage);

	/**
	 * 获取验证码
	 */
	@Subscribe(what = 394)
	void onGetPhoneVerficodeFinish(String jsonStr);

	/**
	 * The names of this pair do not match (onGetPhoneVerficodeFinish versus onGetPhoneVerfiFail),
	 * so find the pair by tags 394/395 rather than by name.
	 */
	@Subscribe(what = 395)
	void onGetPhoneVerfiFail(int statusCode, String errorMessage);

	/**
	 * 手机注册
	 */
	@Subscribe(what = 396)
	void onPhoneRegFinish(String jsonStr);

	@Subscribe(what = 397)
	void onPhoneRegFail(int statusCode, String errorMessage);
}

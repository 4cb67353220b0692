/*
 * Provides a do-nothing base implementation of the AppCallback result interface on top of an
 * Android Binder, so a caller can subclass it and override only the success or failure callbacks
 * it needs. Most methods have an empty body, and a few only write a log line under the
 * PersonalCallBack tag. Because asBinder returns the object itself, one instance serves as both
 * the callback and its binder.
 */
package com.eldanex.guagua.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guagua.model.GuaguaAward;
import com.eldanex.guagua.model.GuaguaProfile;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.model.RoomInfo;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extending Binder as well as implementing the interface lets asBinder hand back this object with
 * no separate binder wrapper. Callbacks come in pairs: a Finish or Success variant carrying the
 * payload, and a Fail variant taking an error code and message. Every default here discards its
 * arguments, so a subclass must override each result it wants to act on.
 */
public class PersonalCallBackStub extends Binder implements AppCallback {
	@Override
	public void onRegistFinish(String pack) {

	}

	@Override
	public void onRegistFail(int errorCode, String msg) {

	}

	@Override
	public void onMyMoneyFinish(String pack) {

	}

	@Override
	public void onMyMoneyFail(int errorCode, String msg) {

	}

	@Override
	public void onExchangeGoldFinish(String pack) {

	}

	@Override
	public void onExchangeGoldFail(int errorCode, String msg) {

	}

	@Override
	public void onGetrewardFinish(String pack) {

	}

	@Override
	public void onGetrewardFail(int errorCode, String msg) {

	}

	/**
	 * Unlike most Finish callbacks, attention results carry a chat-model RoomInfo object instead
	 * of a raw pack string. The default ignores it.
	 */
	@Override
	public void onAttentionFinish(com.eldanex.guagua.chat.model.RoomInfo roomInfo) {

	}

	@Override
	public void onAttentionFail(int errorCode, String msg) {

	}

	@Override
	public void onCancleAttentionFinish(com.eldanex.guagua.chat.model.RoomInfo roomInfo) {

	}

	@Override
	public void onCancleAttentionFail(int errorCode, String msg) {

	}

	@Override
	public void onFavoriteFinish(String pack) {

	}

	@Override
	public void onFavoriteFail(int errorCode, String msg) {

	}

	@Override
	public void onCancleFavoriteFinish(String pack) {

	}

	@Override
	public void onCancleFavoriteFail(int errorCode, String msg) {

	}

	@Override
	public void onGetUserListSuccess(ArrayList<LoginCredentials> arrayList) {

	}

	@Override
	public void onGetUserListFail(int errorCode, String msg) {

	}

	/**
	 * Both the room list and the raw pack are dropped. The RoomInfo here is the chat-model type,
	 * not the model RoomInfo that onFavoriteListFinish takes.
	 */
	@Override
	public void onAttentionStateFinish(ArrayList<com.eldanex.guagua.chat.model.RoomInfo> roomInfolist,
			String pack) {

	}

	@Override
	public void onAttentionStateFail(int errorCode, String msg) {

	}

	/**
	 * List callbacks also receive totalCount and the Response. All of these are discarded by
	 * default, so any paging logic must live in an override.
	 */
	@Override
	public void onAttentionListFinish(List<GuaguaUser> data, int totalCount,
			Response pack) {

	}

	@Override
	public void onAttentionListFail(int errorCode, String msg) {

	}

	@Override
	public void onFavoriteListFinish(List<RoomInfo> roomInfolist,
			int totalCount, Response pack) {

	}

	@Override
	public void onFavoriteListFail(int errorCode, String msg) {

	}

	@Override
	public void onPhoneRegFinish(String pack) {

	}

	@Override
	public void onPhoneRegFail(int errorCode, String msg) {

	}

	@Override
	public void onGetPhoneVerficodeFinish(String pack) {

	}

	@Override
	public void onGetPhoneVerfiFail(int code, String msg) {

	}

	@Override
	public void onWXPayOrderRequestFinish(String pack) {

	}

	@Override
	public void onWXPayOrderRequestFail(int errorCode, String msg) {

	}

	@Override
	public void onAliPayOrderRequestFinish(String pack) {

	}

	@Override
	public void onAliPayOrderRequestFail(int errorCode, String msg) {

	}

	@Override
	public void onUpPayOrderRequestFinish(String pack) {

	}

	@Override
	public void onUpPayOrderRequestFail(int errorCode, String msg) {

	}

	@Override
	public void onFavoriteStateFinish(int isFavorite) {

	}

	@Override
	public void onFavoriteStateFail(int errorCode, String msg) {

	}

	/**
	 * Login success arrives as LoginCredentials. With the empty default, an instance that does not
	 * override this loses the logged-in user.
	 */
	@Override
	public void onLoginFinish(LoginCredentials user) {
	}

	@Override
	public void onLoginFail(int errorCode, String msg) {

	}

	/**
	 * Satisfies the IInterface contract by returning this, since the stub already is the Binder.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * One of the few defaults with a body. It only logs at info level, so a finished sweepstake
	 * task leaves a trace even when no subclass overrides it.
	 */
	@Override
	public void onSweepStakeTaskFinish() {
		Logger.info("PersonalCallBack", "抽奖完成...");
	}

	@Override
	public void onSweepStakeTaskFail(int errorCode, String msg) {

	}

	@Override
	public void onSweepStakeResultFinish(GuaguaAward awardItem) {

	}

	@Override
	public void onSweepStakeResultFail(int errorCode, String msg) {

	}

	/**
	 * Receives only a success flag. A failed period check is reported separately through
	 * onLoginPeriodFail.
	 */
	@Override
	public void onLoginPeriodFinish(boolean isSuccess) {
	}

	@Override
	public void onLoginPeriodFail(int errorCode, String msg) {

	}

	@Override
	public void onNew_messionFinish(String pack) {

	}

	@Override
	public void onNew_messionFail(int errorCode, String msg) {

	}

	/**
	 * Logs at debug level but drops both the grouped gift map and the raw data string. A subclass
	 * must override this to use them.
	 */
	@Override
	public void onGiftListFinish(LinkedHashMap<String, ArrayList<GiftInfo>> map, String data) {
		Logger.debug("PersonalCallBack", "onGiftListFinish ");
		
	}

	@Override
	public void onGiftListFail(int errorCode, String msg) {
		Logger.debug("PersonalCallBack", "onGiftListFail ");
		
	}

	/**
	 * Agent-ID results are only logged at info level. The failure variant appends the message to
	 * the log text, while its error code is never logged.
	 */
	@Override
	public void onChackAgentID() {
		Logger.info("PersonalCallBack", "验证成功");
	}

	@Override
	public void onChackAgentIDFail(int errorCode, String msg) {
		Logger.info("PersonalCallBack", "验证失败" + msg);
	}

	

	@Override
	public void onFaceListFinish() {
		
	}

	@Override
	public void onFaceListFail(int errorCode, String msg) {
		
	}

	/**
	 * Package gifts arrive in a LinkedHashMap, which keeps its keys in insertion order. Unlike
	 * onGiftListFinish, this default drops the map without logging.
	 */
	@Override
	public void onPackageGiftListFinish(LinkedHashMap<String, ArrayList<GiftInfo>> map) {
		
	}

	@Override
	public void onPackageGiftListFail(int errorCode, String msg) {
		
	}

	@Override
	public void onGaveAppleGiftFinish() {
		
	}

	@Override
	public void onGaveAppleGiftFail(int errorCode, String msg) {
		
	}

	@Override
	public void onGetPhoneCardPayGradsListSuccess() {
		
	}

	@Override
	public void onGetPhoneCardPayGradsListFail(int errorCode, String msg) {
		
	}

	@Override
	public void onPhoneCardRechargeSuccess(String pack) {
		
	}

	@Override
	public void onPhoneCardRechargeFail(int errorCode, String msg) {
		
	}

	@Override
	public void onUserInfoEditFinish(String pack) {
		
	}

	@Override
	public void onUserInfoEditFail(int errorCode, String msg) {
		
	}

	@Override
	public void onUserInfoFinish(String pack) {
		
	}

	@Override
	public void onUserInfoFail(int errorCode, String msg) {
		
	}

	@Override
	public void onThirdLoginFinish(LoginCredentials item) {
		
	}

	@Override
	public void onThirdLoginFail(int errorCode, String msg) {
		
	}

	@Override
	public void onGetLuckyStartListFinish(List<GuaguaProfile> items) {
		
	}

	@Override
	public void onGetLuckyStartListFail(int errorCode, String msg) {
		
	}

	@Override
	public void onGetWinnerBroadCastListFinish(List<GuaguaProfile> items) {
		
	}

	@Override
	public void onGetWinnerBroadCastListFail(int errorCode, String msg) {
		
	}

	@Override
	public void onRedVipInfoFinish(String pack) {
		
	}

	@Override
	public void onRedVipInfoFail(int errorCode, String msg) {
		
	}

	@Override
	public void onNobilityinfoSuccess(String pack) {
		
	}

	@Override
	public void onNobilityinfoFail(int errorCode, String msg) {
		
	}
}

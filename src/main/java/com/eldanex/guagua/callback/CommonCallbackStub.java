/*
 * A Binder that implements every CommonCallback method with a default body, so a subclass
 * overrides only the events it handles. Most bodies are empty. Only the version check and
 * initialization results are written to Logger at debug level. Because asBinder returns the object
 * itself, the same instance serves as both the callback and its binder.
 */
package com.eldanex.guagua.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.GuaguaInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.event.Subscribe;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;

public class CommonCallbackStub extends Binder implements CommonCallback {

	@Override
	public IBinder asBinder() {
		// The stub is its own Binder, so there is no separate proxy to keep in sync.
		return this;
	}

	@Override
	public void onCheckVersionFinish() {
		Logger.debug("ComonCallBack", "onCheckVersionFinish");
	}

	@Override
	public void onCheckVersionFail(int statusCode, String errorMessage) {
		Logger.debug("ComonCallBack", "onCheckVersionFail, state = " + statusCode + ", errMsg = " + errorMessage);
	}

	@Override
	public void onStatisticsLogFinish() {

	}

	@Override
	public void onStatisticsLogFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onSuggestFinish(String errorMessage) {

	}

	@Override
	public void onSuggestFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onInitializeFinish(String guaguaId, boolean isLogin, int agentID, boolean isFirst) {
		// Only guaguaId and isLogin are logged; the agent id and the last flag (named isFirst here
		// but doesSubmitAgentId in the interface) are received and then ignored.
		Logger.debug("ComonCallBack", "onInitializeFinish, guaguaId = " + guaguaId + ", isLogin = "
				+ isLogin);
	}

	@Override
	public void onInitializeFail(int statusCode, String errorMessage) {
		Logger.debug("ComonCallBack", "onInitializeFail, state = " + statusCode + ", errMsg = " + errorMessage);
	}

	@Override
	public void onControalInfoFinish() {

	}

	@Override
	public void onControalInfoFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onReportDeviceTokenFinish(String jsonStr) {

	}

	@Override
	public void onReportDeviceTokenFinishFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onGetserverFinish(ArrayList<ChannelInfo> arrayList, byte classID) {

	}

	@Override
	public void onGetserverFinishFail(int statusCode, String errorMessage) {

	}


	@Override
	public void onVisitedFinish(int status) {

	}

	@Override
	public void onVisitedFinishFail(int status, String msg) {

	}


	@Override
	public void onReportPushSettingFinish() {

	}

	@Override
	public void onReportPushSettingFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onGetPushSettingFinish(String userinfo, Response response) {

	}

	@Override
	public void onGetPushSettingFail(int statusCode, String errorMessage) {

	}

	/**
	 * This repeats the interface's tag 629 on the override, and the same applies to 630 below; if
	 * either number changes, change it in both places.
	 */
	@Override
	@Subscribe(what = 629)
	public void onGetJumpRoomIdFinish() {

	}

	@Override
	@Subscribe(what = 630)
	public void onGetJumpRoomIdFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onArriedFinish(int status) {
		
	}

	@Override
	public void onArriedFinishFail(int status, String msg) {
		
	}

	@Override
	public void onGetBannerFinish(ArrayList<ActivityBanner> banners,
			Response response) {
		
	}

	@Override
	public void onGetBannerFinishFail(int statusCode, String errorMessage) {
		
	}

	@Override
	public void onGetSweepStakeInit(GuaguaInfo guagua) {
		
	}

	@Override
	public void onGetSweepStakeInitFail(int statusCode, String errorMessage) {
		
	}
}

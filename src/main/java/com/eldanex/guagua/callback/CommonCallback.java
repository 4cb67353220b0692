/*
 * Declares the callbacks for app-wide requests: version check, logging, feedback, initialization,
 * device tokens, servers, banners, push settings and scratch-card setup. As in the other callback
 * interfaces, each request has a success/failure pair of @Subscribe numbers, and each failure
 * takes a status code and a message. CommonCallbackStub gives every one of them a default body.
 */
package com.eldanex.guagua.callback;

import android.os.IInterface;

import com.eldanex.guagua.chat.model.ChannelInfo;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.GuaguaInfo;
import com.eldanex.modules.event.Subscribe;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;

/**
 * <pre>
 * 其它业务 回调函数;
 * </pre>
 */
public interface CommonCallback extends IInterface {

	/**
	 * version_check
	 */
	@Subscribe(what = 510)
	void onCheckVersionFinish();

	@Subscribe(what = 511)
	void onCheckVersionFail(int statusCode, String errorMessage);

	/**
	 * statistics_log
	 */
	@Subscribe(what = 520)
	void onStatisticsLogFinish();

	@Subscribe(what = 521)
	void onStatisticsLogFail(int statusCode, String errorMessage);

	/**
	 * suggest
	 *
	 */
	@Subscribe(what = 530)
	void onSuggestFinish(String errorMessage);

	@Subscribe(what = 531)
	void onSuggestFail(int statusCode, String errorMessage);

	/**
	 * initialize
	 */
	@Subscribe(what = 601)
	void onInitializeFinish(String guaguaId, boolean isLogin, int agentId, boolean doesSubmitAgentId);

	/**
	 * Initialization success passes the id, the login flag, an int agent id and a boolean, in that
	 * order; implementations depend on that order, not on parameter names.
	 */
	@Subscribe(what = 602)
	void onInitializeFail(int statusCode, String errorMessage);

	/**
	 * control info
	 */
	@Subscribe(what = 603)
	void onControalInfoFinish();

	@Subscribe(what = 604)
	void onControalInfoFail(int statusCode, String errorMessage);

	/**
	 * report device token
	 */
	@Subscribe(what = 605)
	void onReportDeviceTokenFinish(String jsonStr);

	/**
	 * The failure names here keep a "Finish" infix, as in onReportDeviceTokenFinishFail; match
	 * them by tags 605/606.
	 */
	@Subscribe(what = 606)
	void onReportDeviceTokenFinishFail(int statusCode, String errorMessage);

	/**
	 * Server list success passes a byte classID next to the channel list; a value above 127 would
	 * read as negative.
	 */
	@Subscribe(what = 607)
	void onGetserverFinish(ArrayList<ChannelInfo> arrayList, byte classID);

	@Subscribe(what = 608)
	void onGetserverFinishFail(int statusCode, String errorMessage);

	/**
	 * 获取活动banner
	 */
	@Subscribe(what = 609)
	void onGetBannerFinish(ArrayList<ActivityBanner> banners, Response response);

	@Subscribe(what = 610)
	void onGetBannerFinishFail(int statusCode, String errorMessage);
	
	

	/**
	 * Tags 625 to 628 appear in the source before 621 to 624, and the failure side of both of
	 * these pairs takes a status and msg rather than statusCode and errorMessage.
	 */
	@Subscribe(what = 625)
	void onArriedFinish(int status);

	@Subscribe(what = 626)
	void onArriedFinishFail(int status, String msg);
	
	@Subscribe(what = 627)
	void onVisitedFinish(int status);

	@Subscribe(what = 628)
	void onVisitedFinishFail(int status, String msg);

	
	
	/**
	 * 报告推送消息设置
	 */
	@Subscribe(what = 621)
	void onReportPushSettingFinish();

	@Subscribe(what = 622)
	void onReportPushSettingFail(int statusCode, String errorMessage);

	/**
	 * 获取推送消息设置
	 */
	@Subscribe(what = 623)
	void onGetPushSettingFinish(String userinfo, Response response);

	@Subscribe(what = 624)
	void onGetPushSettingFail(int statusCode, String errorMessage);
	/**
	 * 获取房间id
	 */
	@Subscribe(what = 629)
	void onGetJumpRoomIdFinish();

	/**
	 * The jump-room-id success (629) carries no payload.
	 */
	@Subscribe(what = 630)
	void onGetJumpRoomIdFail(int statusCode, String errorMessage);

	/**
	 * 刮刮乐初始化
	 */
	@Subscribe(what = 834)
	void onGetSweepStakeInit(GuaguaInfo guagua);

	/**
	 * Scratch-card setup uses tags 834/835, which fall inside the 830–839 range that AppCallback
	 * otherwise uses for its scratch-card calls.
	 */
	@Subscribe(what = 835)
	void onGetSweepStakeInitFail(int statusCode, String errorMessage);

}

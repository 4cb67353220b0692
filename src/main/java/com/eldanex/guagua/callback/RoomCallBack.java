/*
 * Declares the room-level result callbacks as an IInterface. Each method is tagged with a
 * @Subscribe what code, so a dispatcher can route a numbered message to it, and success and
 * failure results come in pairs.
 */
package com.eldanex.guagua.callback;

import android.os.IInterface;

import com.eldanex.guagua.model.FansInfo;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.modules.event.Subscribe;

import java.util.ArrayList;

public interface RoomCallBack extends IInterface {
	/**
	 * In most pairs the failure code is the success code plus one, as with 400 and 401.
	 */
	@Subscribe(what = 400)
	void onRoomDetailFinish(MediaItem room);

	@Subscribe(what = 401)
	void onRoomDetailFail(int errorCode, String msg);

	@Subscribe(what = 410)
	void onRoomReportFinish();

	@Subscribe(what = 411)
	void onRoomReportFail(int errorCode, String msg);

	@Subscribe(what = 420)
	void onRoomFansFinish(ArrayList<FansInfo> arrayList);

	@Subscribe(what = 421)
	void onRoomFansFail(int errorCode, String msg);

	@Subscribe(what = 450)
	void onMicFansDay(ArrayList<FansInfo> arrayList);

	@Subscribe(what = 451)
	void onMicFansDayFail(int errorCode, String msg);

	@Subscribe(what = 455)
	void onMicFansWeek(ArrayList<FansInfo> arrayList);

	@Subscribe(what = 4556)
	void onMicFansWeekFail(int errorCode, String msg);

}

/*
 * Gives RoomCallBack an empty default for every result on a Binder base. A caller can then
 * subclass it and override only the room detail, report or fan-list results it needs.
 */
package com.eldanex.guagua.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guagua.model.FansInfo;
import com.eldanex.guagua.model.MediaItem;

import java.util.ArrayList;

public class RoomCallBackStub extends Binder implements RoomCallBack {

	public void onRoomDetailFinish(MediaItem room) {
	}

	public void onRoomDetailFail(int errorCode, String msg) {
	}

	public void onRoomReportFinish() {
	}

	public void onRoomReportFail(int errorCode, String msg) {
	}

	public void onRoomFansFinish(ArrayList<FansInfo> data) {

	}

	public void onRoomFansFail(int errorCode, String msg) {

	}

	public void onMicFansDay(ArrayList<FansInfo> data) {

	}

	public void onMicFansDayFail(int errorCode, String msg) {

	}

	public void onMicFansWeek(ArrayList<FansInfo> data) {

	}

	public void onMicFansWeekFail(int errorCode, String msg) {

	}

	/**
	 * Returns the stub itself, since it already is the Binder that the IInterface contract asks
	 * for.
	 */
	public IBinder asBinder() {
		return this;
	}

}

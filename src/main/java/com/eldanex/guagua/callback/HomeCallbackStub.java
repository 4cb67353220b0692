/*
 * A Binder that gives every HomeCallback method a default body, returning itself from asBinder.
 * Only the category failure, search failure and total-online callbacks log at debug level; the
 * rest do nothing until a subclass overrides them. Several parameters here have different names
 * from the interface, but Java matches overrides by position, not by name.
 */
package com.eldanex.guagua.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.model.ScheduleItem;
import com.eldanex.guagua.model.SearchResultItem;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCallbackStub extends Binder implements HomeCallback {

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * The int named total here is the interface's curpage argument, the second parameter.
	 */
	@Override
	public void onRecommenduserFinish(List<GuaguaUser> list, int total, Response response) {

	}

	@Override
	public void onRecommenduserFail(int statusCode, String errorMessage, int type) {

	}

	/**
	 * The boolean r corresponds to the interface's rank argument.
	 */
	@Override
	public void onRoomCategoryFinish(ArrayList<Category> arrayList, boolean r, String rankUrl) {

	}

	@Override
	public void onRoomCategoryFail(int statusCode, String errorMessage) {
		Logger.debug("HomeCallBack", "onRoomCategoryFail, state = " + statusCode + ", errMsg = " + errorMessage);
	}

	@Override
	public void onSearchRoomFinish(ArrayList<SearchResultItem> resultList, int totalOnline, int hotCate) {
	}

	@Override
	public void onSearchRoomFail(int statusCode, String errorMessage) {
		Logger.debug("HomeCallBack", "onSearchRoomFail, state = " + statusCode + ", errMsg = " + errorMessage);
	}

	@Override
	public void onTotalOnlineFinish(int totalOnline) {
		Logger.debug("HomeCallBack", "onTotalOnlineFinish, totalOnline = " + totalOnline);
	}

	@Override
	public void onTotalOnlineFail(int statusCode, String errorMessage) {
		Logger.debug("HomeCallBack", "onTotalOnlineFail, state = " + statusCode + ", errMsg = " + errorMessage);
	}

	@Override
	public void onRoomListFinishType1With2(Map<Category, ArrayList<RoomInfo2>> list, int total, Response response) {

	}

	/**
	 * The int named total here is the interface's type argument; the same renaming applies to each
	 * failure below.
	 */
	@Override
	public void onRoomListFailType1With2(int statusCode, String errorMessage, int total) {

	}



	@Override
	public void onRoomListFinishType3(List<ScheduleItem> list, int total, Response response) {

	}

	@Override
	public void onRoomListFailType3(int statusCode, String errorMessage, int total) {

	}

	@Override
	public void onRoomListFinishByCateid(List<RoomInfo2> list, int total, Response response) {

	}

	@Override
	public void onRoomListFailByCateid(int statusCode, String errorMessage, int total) {

	}

	@Override
	public void onRoomListFinishType4(List<GuaguaUser> list, int total, Response response) {

	}

	@Override
	public void onRoomListFailType4(int statusCode, String errorMessage, int total) {

	}

}

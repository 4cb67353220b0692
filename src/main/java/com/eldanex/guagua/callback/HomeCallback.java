/*
 * Declares the home screen's search, online-count, room-list, recommendation and category
 * callbacks. Most list successes carry the items, an int curpage and a Response. Unlike the other
 * interfaces, the room-list and recommendation failures take a third int, type, after the message.
 */
package com.eldanex.guagua.callback;

import android.os.IInterface;

import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.model.ScheduleItem;
import com.eldanex.guagua.model.SearchResultItem;
import com.eldanex.modules.event.Subscribe;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 首页 回调函数;
 * </pre>
 */
public interface HomeCallback extends IInterface {

	/**
	 * 房间搜索
	 *
	 */
	@Subscribe(what = 100)
	void onSearchRoomFinish(ArrayList<SearchResultItem> resultList, int totalOnline, int hotCate);

	@Subscribe(what = 101)
	void onSearchRoomFail(int statusCode, String errorMessage);

	/**
	 * 获取房间总在线人数
	 *
	 */
	@Subscribe(what = 121)
	void onTotalOnlineFinish(int totalOnline);

	@Subscribe(what = 122)
	void onTotalOnlineFail(int statusCode, String errorMessage);

	/**
	 * 获取房间列表(type为1和type为2）
	 *
	 */
	@Subscribe(what = 123)
	void onRoomListFinishType1With2(Map<Category, ArrayList<RoomInfo2>> list, int curpage, Response response);

	/**
	 * The failure side of tags 123/124 takes a type value as a third argument, so one handler can
	 * tell which list request failed.
	 */
	@Subscribe(what = 124)
	void onRoomListFailType1With2(int statusCode, String errorMessage, int type);

	/**
	 * 获取列表(type为3）
	 *
	 */
	@Subscribe(what = 125)
	void onRoomListFinishType3(List<ScheduleItem> list, int curpage, Response response);

	@Subscribe(what = 126)
	void onRoomListFailType3(int statusCode, String errorMessage, int type);

	/**
	 * 获取 房间分类列表 （cate_id）
	 *
	 */
	@Subscribe(what = 127)
	void onRoomListFinishByCateid(List<RoomInfo2> list, int curpage, Response response);

	@Subscribe(what = 128)
	void onRoomListFailByCateid(int statusCode, String errorMessage, int type);

	/**
	 * 获取列表（type为4）
	 *
	 */
	@Subscribe(what = 129)
	void onRoomListFinishType4(List<GuaguaUser> list, int curpage, Response response);

	@Subscribe(what = 130)
	void onRoomListFailType4(int statusCode, String errorMessage, int type);

	/**
	 * 获取推荐用户
	 *
	 */
	@Subscribe(what = 131)
	void onRecommenduserFinish(List<GuaguaUser> list, int curpage, Response response);

	@Subscribe(what = 132)
	void onRecommenduserFail(int statusCode, String errorMessage, int type);

	/**
	 * get room category
	 *
	 */
	@Subscribe(what = 110)
	void onRoomCategoryFinish(ArrayList<Category> arrayList, boolean rank, String ranklistUrl);

	/**
	 * Category success also passes a boolean rank flag and a URL string; the failure side takes
	 * only the usual two arguments.
	 */
	@Subscribe(what = 111)
	void onRoomCategoryFail(int statusCode, String errorMessage);
}

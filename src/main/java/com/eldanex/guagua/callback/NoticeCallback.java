/*
 * Declares the notice-center callbacks for counts, lists, types, deletion and push notices, each
 * as a success/failure pair of @Subscribe numbers between 200 and 221. Count and list successes
 * also carry an int unread count.
 */
package com.eldanex.guagua.callback;

import android.os.IInterface;

import com.eldanex.guagua.model.GiftRecord;
import com.eldanex.guagua.model.NoticeInfo;
import com.eldanex.modules.event.Subscribe;

import java.util.ArrayList;

/**
 * <pre>
 * 推送消息中心 回调函数;
 * </pre>
 */
public interface NoticeCallback extends IInterface {

	/**
	 * notice count
	 *
	 * @param noticeList
	 */
	@Subscribe(what = 204)
	void onNoticeCountFinish(ArrayList<NoticeInfo> noticeList, int countUnread);

	@Subscribe(what = 205)
	void onNoticeCountFail(int statusCode, String errorMessage);

	/**
	 * notice list
	 *
	 */
	@Subscribe(what = 202)
	void onNoticeListFinish(ArrayList<GiftRecord> giftRecords, int unReadMessageCount);

	@Subscribe(what = 203)
	void onNoticeListFail(int statusCode, String errorMessage);

	/**
	 * notice type
	 *
	 */
	@Subscribe(what = 200)
	void onNoticeTypeFinish(ArrayList<NoticeInfo> noticeList);

	/**
	 * This method is spelled onNoticeTypetFail; an implementation must use that exact name to
	 * override it.
	 */
	@Subscribe(what = 201)
	void onNoticeTypetFail(int statusCode, String errorMessage);

	/**
	 * delete notice
	 *
	 */
	@Subscribe(what = 210)
	void onDeleteNoticeFinish();

	@Subscribe(what = 211)
	void onDeleteNoticeFail(int statusCode, String errorMessage);

	/**
	 * 推送通知
	 *
	 */
	@Subscribe(what = 220)
	void onPushNoticeFinish();

	@Subscribe(what = 221)
	void onPushNoticeFail(int statusCode, String errorMessage);
}

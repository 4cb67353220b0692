/*
 * A Binder that implements every NoticeCallback method as an empty no-op and returns itself from
 * asBinder, so a subclass overrides only the notices it needs.
 */
package com.eldanex.guagua.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guagua.model.GiftRecord;
import com.eldanex.guagua.model.NoticeInfo;

import java.util.ArrayList;

public class NoticeCallbackStub extends Binder implements NoticeCallback {

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public void onDeleteNoticeFinish() {

	}

	@Override
	public void onDeleteNoticeFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onNoticeTypeFinish(ArrayList<NoticeInfo> noticeList) {

	}

	@Override
	public void onNoticeTypetFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onNoticeCountFinish(ArrayList<NoticeInfo> noticeList, int countUnread) {

	}

	@Override
	public void onNoticeCountFail(int statusCode, String errorMessage) {

	}

	/**
	 * The int named total is the interface's unReadMessageCount argument.
	 */
	@Override
	public void onNoticeListFinish(ArrayList<GiftRecord> list, int total) {

	}

	@Override
	public void onNoticeListFail(int statusCode, String errorMessage) {

	}

	@Override
	public void onPushNoticeFinish() {

	}

	@Override
	public void onPushNoticeFail(int statusCode, String errorMessage) {

	}

}

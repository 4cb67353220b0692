/*
 * Handles results of the notice list request for the mic notice screen: on success and on failure
 * alike it hides the loading indicator, attaches the adapter and refreshes the empty view, then
 * forwards to the base callback.
 */
package com.eldanex.guagua.ui.notice;

import com.eldanex.guagua.callback.NoticeCallbackStub;
import com.eldanex.guagua.model.GiftRecord;

import java.util.ArrayList;

/**
 * 通知列表回调
 */
public final class NoticeMicListener extends NoticeCallbackStub {
	final NoticeMicActivity activity;

	public NoticeMicListener(NoticeMicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoticeListFinish(ArrayList<GiftRecord> list, int more) {
		activity.hideLoading();
		activity.attachAdapter();
		// A null or empty result leaves the previous notices on screen; only a non-empty list
		// replaces activity.notices and the adapter's data.
		if (list != null && list.size() > 0) {
			activity.notices = list;
			activity.adapter.setList(activity.notices);
			activity.adapter.notifyDataSetChanged();
		}
		activity.updateEmptyView();
		super.onNoticeListFinish(list, more);
	}

	@Override
	public void onNoticeListFail(int code, String message) {
		activity.hideLoading();
		activity.attachAdapter();
		activity.showToast("当前网络不可用，请检查一下网络设置吧~");
		activity.updateEmptyView();
		super.onNoticeListFail(code, message);
	}
}

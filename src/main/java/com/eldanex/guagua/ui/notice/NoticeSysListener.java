/*
 * Handles notice list results for the system notice screen, saving and showing fresh notices on
 * success and falling back to cached notices when a request fails while nothing is on screen.
 */
package com.eldanex.guagua.ui.notice;

import com.eldanex.guagua.callback.NoticeCallbackStub;
import com.eldanex.guagua.model.GiftRecord;

import java.util.ArrayList;

/**
 * 接收系统通知回调
 */
public final class NoticeSysListener extends NoticeCallbackStub {
	final NoticeSysActivity activity;

	public NoticeSysListener(NoticeSysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoticeListFinish(ArrayList<GiftRecord> list, int more) {
		activity.hideLoading();
		activity.attachAdapter();
		// Only a non-empty list is saved and shown, so an empty reply keeps the current items.
		if (list != null && list.size() > 0) {
			activity.saveNotices(list);
			activity.adapter.setList(list);
		}
		activity.updateEmptyView();
		super.onNoticeListFinish(list, more);
	}

	@Override
	public void onNoticeListFail(int code, String message) {
		activity.hideLoading();
		activity.attachAdapter();
		activity.showToast(message);
		// Cached notices load only when the adapter holds no items, so a failed refresh never
		// replaces notices already on screen.
		if (activity.adapter.items == null || activity.adapter.items.size() <= 0) {
			NoticeSysActivity.showCachedNotices(activity);
		}
		activity.updateEmptyView();
		super.onNoticeListFail(code, message);
	}
}

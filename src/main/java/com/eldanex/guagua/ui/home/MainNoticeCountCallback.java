package com.eldanex.guagua.ui.home;

import android.view.View;

import java.util.ArrayList;

import com.eldanex.guagua.callback.NoticeCallbackStub;
import com.eldanex.guagua.model.NoticeInfo;

/**
 * 消息回调
 */
public final class MainNoticeCountCallback extends NoticeCallbackStub {
    final MainActivity host;

	public MainNoticeCountCallback(MainActivity activity) {
        this.host = activity;
	}

    @Override
	public final void onNoticeCountFail(int errorCode, String errorMsg) {
		// On failure the badge is hidden rather than left showing an old count.
		this.host.noticeCountView.setVisibility(View.GONE);
		super.onNoticeCountFail(errorCode, errorMsg);
    }

    @Override
	public final void onNoticeCountFinish(ArrayList<NoticeInfo> noticeItems, int count) {
		// The badge shows only when the count is positive and the pager is not on the notice page, so
		// a count of zero always hides it.
		if ((count > 0) && (this.host.viewPager.getCurrentItem() != this.host.noticeIndex)) {
			this.host.noticeCountView.setVisibility(View.VISIBLE);
		} else {
			this.host.noticeCountView.setVisibility(View.GONE);
		}
		super.onNoticeCountFinish(noticeItems, count);
    }
}

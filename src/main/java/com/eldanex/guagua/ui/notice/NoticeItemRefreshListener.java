/*
 * Pull-to-refresh listener for a notice list view: a pull-down gesture makes the owning activity
 * request its notices again, and only the pull-down direction triggers anything.
 */
package com.eldanex.guagua.ui.notice;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoticeItemRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final NoticeItemBaseActivity activity;

	NoticeItemRefreshListener(NoticeItemBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.requestNotices();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}

package com.eldanex.guagua.ui.notice;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.l;

final class NoticeItemRefreshListener implements l<ListView> {
	final NoticeItemBaseActivity activity;

	NoticeItemRefreshListener(NoticeItemBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void c() {
		// Pulling to refresh reloads the notice list.
		this.activity.requestNotices();
	}

	@Override
	public final void d() {
	}
}

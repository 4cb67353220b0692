/*
 * Pull-to-refresh handler for NoticeFragment. Pulling down reissues the notice request, and
 * pulling up only shows a toast with the text "onPullUpToRefresh".
 */
package com.eldanex.guagua.ui.notice;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoticePullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    NoticePullToRefreshListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.sendRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // NoticeFragment sets PULL_FROM_START mode, so this pull-up path is not enabled there.
        this.fragment.showToast("onPullUpToRefresh");
    }
    
    private final NoticeFragment fragment;
    
}

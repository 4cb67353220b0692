package com.eldanex.guagua.ui.notice;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.l;

final class NoticePullToRefreshListener implements l<ListView> {
    
    NoticePullToRefreshListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c() {
        this.fragment.sendRequest();
    }

    @Override
    public void d() {
        // Pull-up only shows a toast, since the fragment allows only PULL_FROM_START.
        this.fragment.showToast("onPullUpToRefresh");
    }
    
    private final NoticeFragment fragment;
    
}

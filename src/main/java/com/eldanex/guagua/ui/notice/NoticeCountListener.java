/*
 * Event-bus callbacks that keep a NoticeFragment's list in step with the server. A count reply
 * with items and a positive total triggers the fragment's sendRequest. A type reply replaces the
 * fragment's notices and the adapter contents when it is non-empty. Both type outcomes end the
 * pull-to-refresh and show the empty view if the adapter is still empty. Each override also calls
 * the superclass.
 */
package com.eldanex.guagua.ui.notice;

import com.eldanex.guagua.model.NoticeInfo;
import com.eldanex.guagua.callback.NoticeCallbackStub;

import java.util.ArrayList;

public final class NoticeCountListener extends NoticeCallbackStub {
    
    public NoticeCountListener(NoticeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onNoticeCountFail(int errorCode, String errorMessage) {
        super.onNoticeCountFail(errorCode, errorMessage);
    }

    @Override
    public void onNoticeCountFinish(ArrayList<NoticeInfo> infos, int totalCount) {
        // Both a non-empty list and a positive total are needed. For example, 3 infos with a total
        // of 0 send no request.
        if (infos == null || infos.size() <= 0 || totalCount <= 0) {
        } else {
            this.fragment.sendRequest();
        }
        super.onNoticeCountFinish(infos, totalCount);
    }

    @Override
    public void onNoticeTypeFinish(ArrayList<NoticeInfo> infos) {
        NoticeFragment.completeRefresh(this.fragment);
        // A null or empty reply leaves the earlier notices shown.
        if (infos != null && infos.size() > 0) {
            this.fragment.notices = infos;
            this.fragment.adapter.setList(this.fragment.notices);
        }
        NoticeFragment.showEmptyViewIfNeeded(this.fragment);
        super.onNoticeTypeFinish(infos);
    }

    @Override
    public void onNoticeTypetFail(int errorCode, String errorMessage) {
        this.fragment.showToast(errorMessage);
        // On failure the empty view is checked before the refresh ends. On success the refresh
        // ends first.
        NoticeFragment.showEmptyViewIfNeeded(this.fragment);
        NoticeFragment.completeRefresh(this.fragment);
        super.onNoticeTypetFail(errorCode, errorMessage);
    }
    
    private final NoticeFragment fragment;
}

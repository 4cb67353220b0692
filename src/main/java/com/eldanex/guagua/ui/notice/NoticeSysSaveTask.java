/*
 * Runnable that, when run, hands the notice list captured at construction to
 * NoticeDao.saveNotices, so the save can be scheduled on whatever thread or executor runs it.
 */
package com.eldanex.guagua.ui.notice;

import com.eldanex.guagua.database.NoticeDao;

import java.util.ArrayList;

final class NoticeSysSaveTask implements Runnable {
	final NoticeSysActivity activity;
    private final ArrayList list;

    NoticeSysSaveTask(NoticeSysActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        NoticeDao.saveNotices(this.list);
    }
}

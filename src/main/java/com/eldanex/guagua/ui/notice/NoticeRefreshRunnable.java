/*
 * Tells the fragment's adapter that its data changed. NoticeFragment posts this 300 ms after a
 * tap.
 */
package com.eldanex.guagua.ui.notice;

final class NoticeRefreshRunnable implements Runnable {
    
    NoticeRefreshRunnable(NoticeFragment noticeFragment) {
        this.fragment = noticeFragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
    
    private final NoticeFragment fragment;
    
}

/*
 * System notice screen built on the shared notice list, using type 2 and a fixed placeholder
 * image. It registers a NoticeSysListener before requesting the list and unregisters it in
 * onDestroy. showCachedNotices fills the adapter from NoticeDao when stored notices exist.
 * saveNotices hands a list to NoticeSysSaveTask on a new background thread.
 */
package com.eldanex.guagua.ui.notice;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.guagua.database.NoticeDao;
import com.eldanex.guagua.model.GiftRecord;
import com.eldanex.modules.event.EventBus;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

public class NoticeSysActivity extends NoticeItemBaseActivity {
    /**
     * The same placeholder is used while loading, for an empty URI and on failure, and a
     * SimpleBitmapDisplayer shows the images.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.notice_sys_normal).showImageForEmptyUri(R.drawable.notice_sys_normal).showImageOnFail(R.drawable.notice_sys_normal).cacheInMemory(true).cacheOnDisc().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    private NoticeSysListener sysListener;
    
    // Shows the locally stored notices, if any.
    static void showCachedNotices(NoticeSysActivity activity) {
        new ArrayList<GiftRecord>();
        // The load runs on the caller's thread. A null or empty result leaves the adapter
        // unchanged.
        ArrayList<GiftRecord> items = NoticeDao.loadNotices();
        if (items != null && items.size() > 0) {
            activity.adapter.setList(items);
        }
    }
    
    public final void saveNotices(ArrayList<GiftRecord> items) {
        // Each call starts its own thread, so two calls in a row have no set order.
        new Thread(new NoticeSysSaveTask(this, items)).start();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notice_sys);
        setEmptyText(R.string.text_empty_sys_notice);
        // The adapter and type are set before the listener and the request, so a reply finds them
        // in place.
        this.initAdapter(2, displayOptions);
        this.sysListener = new NoticeSysListener(this);
        EventBus.getInstance().getCallbacks().register(sysListener);
        requestNotices();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().getCallbacks().unregister(sysListener);
    }
    
}

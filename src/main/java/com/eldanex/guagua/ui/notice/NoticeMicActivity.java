/*
 * Mic notice screen built on the shared notice list, using type 1 and an oval head placeholder. It
 * registers a NoticeMicListener on the event bus before requesting the list and unregisters it in
 * onDestroy.
 */
package com.eldanex.guagua.ui.notice;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.modules.event.EventBus;
import com.eldanex.ydzbyyqp.R;

public class NoticeMicActivity extends NoticeItemBaseActivity {
    /**
     * The same placeholder is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disc.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_head_oval).showImageForEmptyUri(R.drawable.icon_head_oval).showImageOnFail(R.drawable.icon_head_oval).cacheInMemory(true).cacheOnDisc().build();
    private NoticeMicListener micListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notice_mic_in);
        setEmptyText(R.string.text_empty_mic_notice);
        // The adapter and type are set before the listener and the request, so a reply finds them
        // in place.
        this.initAdapter(1, displayOptions);
        this.micListener = new NoticeMicListener(this);
        EventBus.getInstance().getCallbacks().register(micListener);
        this.requestNotices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().getCallbacks().unregister(micListener);
    }

}

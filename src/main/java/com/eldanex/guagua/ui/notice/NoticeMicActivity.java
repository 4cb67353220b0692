package com.eldanex.guagua.ui.notice;

import android.os.Bundle;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.eldanex.modules.event.EventBus;
import com.eldanex.ydzbyyqp.R;

public class NoticeMicActivity extends NoticeItemBaseActivity {
    /**
     * Image options for the avatar: icon_head_oval is used while loading, on empty input and on
     * failure.
     */
    private d_2 displayOptions = new e_2().a(R.drawable.icon_head_oval).b(R.drawable.icon_head_oval).c(R.drawable.icon_head_oval).a(true).a().b();
    private NoticeMicListener micListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notice_mic_in);
        setEmptyText(R.string.text_empty_mic_notice);
        // Type 1 is mic notices. The adapter and the listener must exist before the request is
        // sent.
        this.initAdapter(1, displayOptions);
        this.micListener = new NoticeMicListener(this);
        EventBus.getInstance().getCallbacks().register(micListener);
        this.requestNotices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops replies from reaching a finished activity.
        EventBus.getInstance().getCallbacks().unregister(micListener);
    }

}

/*
 * Reissues the NoticeFragment's notice request for any broadcast it receives. The fragment
 * registers it only for the logout action. The byte argument only selects the package constructor.
 */
package com.eldanex.guagua.ui.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeRefreshReceiver extends BroadcastReceiver {
    
    private NoticeRefreshReceiver(NoticeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // Package-visible entry point used by the owning fragment.
    NoticeRefreshReceiver(NoticeFragment fragment, byte marker) {
        this(fragment);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.sendRequest();
    }
    
    private final NoticeFragment fragment;
}

/*
 * Handles the login prompt's button for NoticeFragment: it records a login analytics event and
 * starts LoginActivity. The which argument is ignored, so every button this is attached to acts
 * the same way.
 */
package com.eldanex.guagua.ui.notice;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.LoginActivity;

final class NoticeLoginDialogListener implements DialogInterface.OnClickListener {
    
    NoticeLoginDialogListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "login", "上麦通知");
        // The activity starts from the fragment, so it must still be attached.
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
    
    private final NoticeFragment fragment;
    
}

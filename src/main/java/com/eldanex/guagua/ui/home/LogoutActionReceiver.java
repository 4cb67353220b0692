/*
 * Refreshes a HomeFragmentWeb when a "com.eldanex.action.LOGOUTSECCESS" broadcast arrives and
 * ignores every other action. The byte argument of the package constructor only selects it.
 */
package com.eldanex.guagua.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class LogoutActionReceiver extends BroadcastReceiver {
    
    private LogoutActionReceiver(HomeFragmentWeb fragment) {
        this.fragment = fragment;
    }

    // Package-visible entry point used by the owning fragment.
    LogoutActionReceiver(HomeFragmentWeb fragment, byte marker) {
        this(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, context or action ends the call before the fragment is touched.
        if (intent == null || context == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        // Only an exact match for the logout action triggers the refresh.
        if (!TextUtils.isEmpty(action) &&action.equals("com.eldanex.action.LOGOUTSECCESS")) {
            fragment.refresh();
            return;
        }
    }

    private final HomeFragmentWeb fragment;
}

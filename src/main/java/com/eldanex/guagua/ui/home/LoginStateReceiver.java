/*
 * Copies bannerLoader.getStatusCode() into the grid's savedScrollPosition on login success,
 * activity finish, logout success or "attention" broadcasts. HomeBannerListener compares that
 * field with the request id of each banner reply, so this choice decides which reply it applies.
 */
package com.eldanex.guagua.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStateReceiver extends BroadcastReceiver {
    
    private LoginStateReceiver(HomeFragmentGrid fragment) {
        this.grid = fragment;
    }

    // Package-visible entry point used by the owning fragment.
    LoginStateReceiver(HomeFragmentGrid fragment, byte marker) {
        this(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is read without a null check, so it must be non-null.
        String action = intent.getAction();
        if ("com.eldanex.action.LOGINSECCESS".equals(action) || "com.eldanex.action.activity_finish".equals(action) || "com.eldanex.action.LOGOUTSECCESS".equals(action) || "attention".equals(action)) {
            // Other actions leave savedScrollPosition as it was.
            grid.savedScrollPosition = grid.bannerLoader.getStatusCode();
        }
    }

    private final HomeFragmentGrid grid;
}

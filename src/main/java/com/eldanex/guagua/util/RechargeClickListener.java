/*
 * Dialog button listener that reopens the recharge screen from the held activity, logging that
 * activity's class name first.
 */
package com.eldanex.guagua.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guagua.ui.personal.RechargeActivityV2;
import com.eldanex.modules.util.Logger;

final class RechargeClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    RechargeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.debug("UIUtils", "class name: " + activity.getClass().getName());
        final Intent intent = new Intent(activity, RechargeActivityV2.class);
        // CLEAR_TOP with SINGLE_TOP reuses a recharge screen already in the task and clears the
        // screens above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}

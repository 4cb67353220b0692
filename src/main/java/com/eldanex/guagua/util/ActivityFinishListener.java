/*
 * Dialog button listener that, whichever button it is set on, sends the held activity back to its
 * caller through UiUtils.returnToCaller.
 */
package com.eldanex.guagua.util;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    ActivityFinishListener(Activity activity) {
        this.activity = activity;
    }

    // 关闭Activity
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UiUtils.returnToCaller(activity);
    }
}

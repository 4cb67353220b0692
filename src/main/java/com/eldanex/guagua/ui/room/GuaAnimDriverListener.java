/*
 * When a drive animation ends, clears the drive animation layout and, 200 ms later, runs
 * AnimRestartTask to start the next one. Errors are only reported to analytics, with the message
 * as the label.
 */
package com.eldanex.guagua.ui.room;

import android.os.Handler;

import com.eldanex.anim.widget.OnDriverListener;
import com.eldanex.guagua.statistics.AnalyticsTracker;

final class GuaAnimDriverListener implements OnDriverListener {
    final GuaAnimListener outer;

    GuaAnimDriverListener(GuaAnimListener listener) {
        this.outer = listener;
    }

    @Override
    public void onDriveEnd() {
        this.outer.activity.drivAnimLayout.removeAllViews();

        new Handler().postDelayed(new AnimRestartTask(this), 200);
    }

    @Override
    public void onError(String message) {
        AnalyticsTracker.trackEventWithLabel(this.outer.activity,
                "AnimError", message);
    }
}

/*
 * Tracks when the app as a whole moves between foreground and background, driven by each base
 * activity's onResume and onPause. A pause records the time, shows the online notification and
 * sets a shared flag, but only if the app is then in the background. A resume in the foreground
 * cancels that notification, checks for a gap of more than two hours and clears the play time when
 * the flag was set. Because the flag and timestamp are static, a pause seen by one activity's
 * helper is acted on by whichever activity resumes next.
 */
package com.eldanex.guagua.ui;

import android.app.Activity;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.InitialTask;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.AppTaskUtils;
import com.eldanex.guagua.util.NotificationHelper;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;

/**
 * The static fields are shared by every base activity, while tracking and notifications use the
 * activity that owns this helper.
 */
public final class BaseActivityHelper {
    private final Activity activity;
    /**
     * Set by handleBackground and cleared by handleForeground. Switching between two of the app's
     * own activities leaves it false, because the app is not in the background at that pause.
     */
    public static boolean wentToBackground = false;
    public static long lastActiveTime = System.currentTimeMillis();

    /**
     * Read only through isResumed, which lets callers drop toasts while the activity is paused.
     */
    private boolean resumed = false;

    public BaseActivityHelper(Activity context) {
        activity = context;
    }

    static void onActivityStart() {
    }

    static void onActivityStop() {
    }

    final void handleForeground() {
        resumed = true;
        AnalyticsTracker.trackResume(activity);
        if (!AppTaskUtils.isAppInBackground(activity)) {
            NotificationHelper.cancelNotification(activity);
            long timePeriod = System.currentTimeMillis();
            Logger.debug("GGBaseActivityHelper", "BackGround handleChangeForeground");
            // more than two hours since the app was last active
            if (timePeriod - lastActiveTime > 7200000L) {
                Logger.debug("GGBaseActivityHelper", "BackGround handleChangeForeground timeout");
                InitialTask initialTask = new InitialTask();
            }
            // Updated on every resume in the foreground, so the next gap is measured from here or
            // from the last background pause, whichever came later.
            lastActiveTime = timePeriod;
            if (wentToBackground) {
                // Coming back from the background resets the play time to 0.
                GlobalConfig.playTime = 0;
                wentToBackground = false;
            }
        }
    }

    final void handleBackground() {
        resumed = false;
        ToastUtils.cancel();
        AnalyticsTracker.trackPause(activity);
        if (AppTaskUtils.isAppInBackground(activity)) {
            lastActiveTime = System.currentTimeMillis();
            Logger.debug("GGBaseActivityHelper", "BackGround  handleChangeBackground");
            NotificationHelper.showOnlineNotification(activity);
            wentToBackground = true;
        }
    }

    final boolean isResumed() {
        return resumed;
    }
}

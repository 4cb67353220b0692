/*
 * Exit-dialog button handler: it schedules a one-shot statistics alarm, asks the application to
 * restart, and logs the exit.
 */
package com.eldanex.guagua.ui.home;

import android.content.DialogInterface;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.service.StatisticsService;
import com.eldanex.modules.util.Logger;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity host;

    ExitDialogClickListener(final MainActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which value is not read, so every button that uses this listener triggers the same
        // exit steps.
        StatisticsService.setOneShotAlarm();
        GuaGuaApplication.getInstance2().restartApp();
        Logger.info("MainActivity", "onBackPressed exit");
    }
}

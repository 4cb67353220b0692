/*
 * Opens DebugActivity from the main activity only when DebugActivity.canDebug() allows it;
 * otherwise the click does nothing.
 */
package com.eldanex.guagua.ui.home;

import android.content.Intent;
import android.view.View;

final class MainDebugClickListener implements View.OnClickListener {
    final MainActivity host;

    MainDebugClickListener(final MainActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        if (DebugActivity.canDebug()) {
            Intent intent = new Intent(this.host, DebugActivity.class);
            this.host.startActivity(intent);
        }
    }
}

/*
 * Opens DebugActivity on click, but only when DebugActivity.canDebug() returns true; otherwise the
 * click does nothing.
 */
package com.eldanex.guagua.ui.room;

import android.content.Intent;
import android.view.View;

import com.eldanex.guagua.ui.home.DebugActivity;

final class DebugOpenListener implements View.OnClickListener {
    final RoomActivity activity;

    DebugOpenListener(RoomActivity activity
) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// The check runs on every click, so a change in canDebug takes effect on the next tap.
    	if(DebugActivity.canDebug()){
            Intent intent = new Intent(this.activity, DebugActivity.class);
            this.activity.startActivity(intent);
    	}
    }
}
